package com.gartevik.winterland;

final class OpenMarketTask implements Runnable
{
    final UpdateDialogClickListener listener;

    OpenMarketTask(UpdateDialogClickListener updatedialogclicklistener)
    {
        listener = updatedialogclicklistener;
    }

    @Override
    public void run()
    {
        // Runs on the game thread. showStartupDialog reposts to the UI thread.
        listener.task.handler.activity.showStartupDialog();
    }
}
