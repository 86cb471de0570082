/*
 * Handles the mobile-network confirm dialog. Confirming sets the controller's cache mode to 1 and
 * plays the current item; cancelling sets the cache mode to -1.
 */
package com.iflytek.uvoice.player;

import com.iflytek.controlview.dialog.ConfirmDialog;

final class PlayTipListener implements
		ConfirmDialog.ConfirmDialogListener
{
	final PlayerController player;

	PlayTipListener(PlayerController player)
	{
		this.player = player;
	}

	@Override
	public void onConfirm()
	{
		if (player != null)
		{
			player.setCacheMode(1);
			player.playCurrent(false);
		}
	}

	@Override
	public void onCancel()
	{
		if (player != null)
		{
			player.setCacheMode(-1);
		}
	}
}
