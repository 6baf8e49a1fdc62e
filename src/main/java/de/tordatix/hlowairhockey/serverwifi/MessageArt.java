/*
 * Integer codes for the UDP game protocol: MESSAGE_PROTKOLLID is the first int of every packet the
 * server classes build or accept, and the MESSAGE_ codes fill the third header int, which names
 * the message type the receiving loops dispatch on.
 */
package de.tordatix.hlowairhockey.serverwifi;

public class MessageArt {
	/**
	 * Both the listener and the session thread skip any packet whose first int differs from this
	 * value.
	 */
	public static int MESSAGE_PROTKOLLID= 17;
	public static int MESSAGE_KOORDINATEN= 1;
	public static int MESSAGE_PING = 2;
	public static int MESSAGE_FORCES = 3;
	public static int MESSAGE_START = 4;
	public static int MESSAGE_BEWEGUNG = 5;
	public static int MESSAGE_MOUSEJOINTERSTELLEN = 6;
	public static int MESSAGE_MOUSEJOINTENTFERNEN = 7;
	public static int MESSAGE_CLIENTNAME = 8;
	
	public static int MESSAGE_PLAYER1_ANIMATION = 9;
	public static int MESSAGE_PLAYER2_ANIMATION = 16;
	public static int MESSAGE_Animated_down_ANIMATION = 17;
	public static int MESSAGE_Animated_up_ANIMATION = 18;
	public static int MESSAGE_PlayerBlueRand_ANIMATION = 19;
	public static int MESSAGE_PlayerBlueRand2_ANIMATION = 20;
	
	public static int MESSAGE_PlayerRedRand_ANIMATION = 21;
	public static int MESSAGE_PlayerRedRand2_ANIMATION = 22;
	
	public static int MESSAGE_PUCK_ANIMATION = 23;
	
	public static int MESSAGE_PARTICLE_PUCK_ANIMATION = 24;
	
	public static int MESSAGE_GAMEOVER = 25;
	
	public static int MESSAGE_TOR_PLAYER1 = 25;
	public static int MESSAGE_TOR_PLAYER2 = 32;

	public static int MESSAGE_PLAYER_PAUSE = 33;
	public static int MESSAGE_PLAYER_PAUSE_END = 34;
	public static int MESSAGE_PLAYER1_QUIT = 35;
	public static int MESSAGE_PLAYER2_QUIT = 36;
	
	
	public static int SPIEL_BIS = 10;
}
