/*
 * Per-draw record shared through LotteryController.state: the session it was made for, the results
 * with their chains, views and animator that LotteryResultLoader fills, and the phase and tick
 * count that LotteryController.update advances from 0.
 */
package com.game.lottery;

import com.a.a.activity.GachaBoxInfo;

import me.gall.constants.Dialog;
import me.gall.constants.HandlerChain;
import me.gall.constants.MoveView;
import me.gall.constants.Prize;

public class LotteryState {
	HandlerChain[] items;
	MoveView[] views;
	Dialog animator;
	public Prize[] results;
	private GachaBoxInfo session;
	int phase;
	int timer;

	public LotteryState( GachaBoxInfo session ) {
		this.session = session;
		this.phase = 0;
		this.timer = 0;
	}

	/**
	 * Drops chains, views, animator and session but keeps results, phase and timer.
	 */
	public void clear() {
		items = null;
		views = null;
		animator = null;
		session = null;
	}

	public GachaBoxInfo getSession() {
		return this.session;
	}
}
