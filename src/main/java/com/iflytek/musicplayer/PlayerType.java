/*
 * Kinds of request a player can accept. PlayerRouter matches them through each player's
 * supportsType.
 */
package com.iflytek.musicplayer;

public enum PlayerType {
	 TypeNETTTS, TypeNORMusic, TypeLOCALTTS, TypeIFLYTTS,
    TypeNetMusic, TypeNetBGMusic, TypeLocalMusic
}
