package com.iflytek.musicplayer.stream;

/**
 * Runnable object calling back the controller of a task.
 */
class ControllerRunnable implements Runnable {

    /**
     * Stores the controller task.
     */
    final PlaybackController.ControllerTask task;

    /**
     * Creates a new controller runnable.
     *
     * @param task - The task.
     */
    ControllerRunnable( PlaybackController.ControllerTask task ) {
        this.task = task;
    }


    @Override
    public void run( ) {
        // Runs the handler of the controller held by the task, on whichever thread executes this
        // runnable.
        this.task.controller.handleTask( );
    }
}
