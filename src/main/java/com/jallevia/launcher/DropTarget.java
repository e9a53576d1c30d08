package com.jallevia.launcher;

/**
 * A view an item being dragged can be dropped on.
 */
public interface DropTarget {
    /** The item being dragged: what it is, where the finger is, and the view that follows it. */
    class DragObject {
        /**
         * What dragInfo holds tells a target what is dragged; FolderIcon takes only a
         * ShortcutInfo.
         */
        public Object dragInfo;
        public int x;
        public int y;
        public android.view.View dragView;
        // The item's own view, hidden while its image is dragged.
        public android.view.View originalView;
    }

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);
}
