// Stand-in for the Simple Facebook wrapper's OnLogoutListener.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();
}
