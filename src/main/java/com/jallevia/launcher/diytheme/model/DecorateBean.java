/*
 * Holds one decoration entry as filled by DIYThemeBiz.parseDecorateJson.
 */
package com.jallevia.launcher.diytheme.model;

import java.io.Serializable;

public final class DecorateBean implements Serializable {
    public int id;
    public String name;
    public String icon_decorate_url;
    public String icon_preview;

}
