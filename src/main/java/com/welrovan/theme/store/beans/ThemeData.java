package com.welrovan.theme.store.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A theme of the store: a theme package, or a file theme kept under the themes folder. */
public class ThemeData implements Serializable {
    /**
     * Default Java serialization covers every field. With no serialVersionUID, renaming or
     * retyping a field breaks reading objects serialized earlier.
     */
    public String name;
    public String packageName;
    public String downloadUrl;
    public String coverUrl;
    public boolean isApplied;
    public boolean isFileTheme;
    public boolean isFavorite;
    /** The first entry is the cover; the next three are preview pictures. */
    public List<String> previewUrls = new ArrayList<>();
    public int onlineCount;
    public int installedCount;
}
