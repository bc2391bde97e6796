package com.zaldatro.app.interfaces;

/**
 * What the dashboard section asks of its activity.
 */
public interface DashboardListener {

    void resetNavigationSelection();
}
