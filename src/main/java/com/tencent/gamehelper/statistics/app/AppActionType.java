/*
 * Two int codes: 1 marks a view and 2 a click.
 */
package com.tencent.gamehelper.statistics.app;

/**
 * Action codes of the moment reports.
 */
public class AppActionType {
    public static final int action_type_view = 1;
    public static final int action_type_click = 2;
}
