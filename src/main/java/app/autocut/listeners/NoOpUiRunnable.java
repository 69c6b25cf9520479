/*
 * Runnable whose constructor and run method have empty bodies, so posting it does nothing.
 */
package app.autocut.listeners;

import android.annotation.SuppressLint;

public class NoOpUiRunnable implements Runnable {
    public NoOpUiRunnable(EraserBgActionListener listener) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run(){
    }
}
