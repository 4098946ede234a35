/*
 * Runs on the game thread after the update dialog's OK click and asks the game controller to open
 * the store.
 */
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
        listener.task.handler.activity.gameController.openStore();
    }
}
