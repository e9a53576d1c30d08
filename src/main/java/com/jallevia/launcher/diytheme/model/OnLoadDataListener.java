/*
 * Callback for load results; the worker tasks pass null on success.
 */
package com.jallevia.launcher.diytheme.model;

public interface OnLoadDataListener<T> {
    void loadDataSuccess(T value);
    void loadDataFailed();
}
