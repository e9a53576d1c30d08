/*
 * Holds one icon-pack entry as filled by DIYThemeBiz.parseIconPackJson.
 */
package com.jallevia.launcher.diytheme.model;

import java.io.Serializable;

 final public class ThemeIconBeans implements Serializable{
    public String icon_preview;
    public String theme_name_cn;
    public String icon_preview_url;

    public String apk_url;

}
