/*
 * Declares an empty contract whose nested View interface has no methods.
 */
package com.jallevia.launcher.diytheme.contract;

public interface TaskContract {
    interface View{
    }
}
