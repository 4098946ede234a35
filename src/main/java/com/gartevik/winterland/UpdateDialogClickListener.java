package com.gartevik.winterland;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener
{
    final UpdateDialogTask task;

    UpdateDialogClickListener(UpdateDialogTask updatedialogtask)
    {
        task = updatedialogtask;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        System.out.println("Taking to market");
        // Handed to the game thread through postRunnable, which then opens the store.
        Gdx.app.postRunnable(new OpenMarketTask(this));
    }
}
