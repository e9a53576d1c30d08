package com.jallevia.launcher;

import java.util.ArrayList;

/**
 * Keeps the views an item being dragged can be dropped on.
 */
public class DragController {
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }
}
