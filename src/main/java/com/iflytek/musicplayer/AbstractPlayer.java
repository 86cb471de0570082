/*
 * Abstract base for players: a PlayerBase subclass that adds no members of its own.
 */
package com.iflytek.musicplayer;

public abstract class AbstractPlayer extends PlayerBase {

}
