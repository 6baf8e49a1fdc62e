/*
 * Runs one client session on its own UDP socket, and the constructor starts it. run first sends
 * the client this socket's port and a random default name. It then starts a sender thread that,
 * once MESSAGE_START arrives, streams every entity's x, y and rotation every CLIENT_DELTA_TIME
 * milliseconds. Meanwhile this thread receives with a timeout and hands each packet to
 * PaketeVerarbeiten, which updates ServerScene fields or answers pings. The two threads share
 * connected, startSimulation and CLIENT_DELTA_TIME; fifty timeouts in a row end both loops, show a
 * game-over scene and drop the entry from Server.vClientThreads.
 */
package de.tordatix.hlowairhockey.serverwifi;

import com.badlogic.gdx.math.Vector2;

import de.tordatix.hlowairhockey.GameActivity;
import de.tordatix.hlowairhockey.scene.ServerScene;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.andengine.entity.IEntity;

public class ServerThreadReceiveAndSend extends Thread implements Runnable {

	DatagramSocket socket;
	InetAddress client_Adress;
	int server_Port;
	int client_Port;
	String ClientName;
	/**
	 * Counts receive timeouts in a row, and any received packet resets it. With the default delta
	 * of 50 ms the timeout is 40 ms, so 50 timeouts mean about 2 seconds of silence.
	 */
	public int accumulator = 0;
	// volatile: the sending thread polls both in a loop and must see the receiving thread set them
	volatile boolean connected = false;
	volatile boolean startSimulation = false;
	public int pingPort = 30009;
	/**
	 * The number of milliseconds between coordinate packets; minus 10, it is also the receive
	 * timeout. A MESSAGE_START packet can replace it.
	 */
	public long CLIENT_DELTA_TIME = 50;

	/**
	 * Each packet is added and then taken at once by PaketeVerarbeiten on the same thread, so the
	 * queue holds at most one packet.
	 */
	public BlockingQueue<DatagramPacket> mReceivedPackets = new ArrayBlockingQueue<DatagramPacket>(2500);
	ServerScene activity;

	public ServerThreadReceiveAndSend(final int pClientPort, final int pServerPort,
			final InetAddress adress, final DatagramSocket threadClientSocket,
			String pClientName, ServerScene activity) {

		this.client_Adress = adress;
		this.server_Port = pServerPort;
		this.client_Port = pClientPort;
		this.socket = threadClientSocket;
		this.ClientName = pClientName;
		this.accumulator = 0;
		this.connected = false;
		this.startSimulation = false;

		this.activity = activity;
		// start comes last so that run sees every field already set.
		this.start();
	}

	@Override
	public void run() {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The handshake carries no protocol header, only this socket's port and a UTF name.
			dos.writeInt(socket.getLocalPort());
			dos.writeUTF ( "Default" + new Random().nextInt());  // Default name for the new connection
			
			dos.flush();
			byte[] UDPBytes = baos.toByteArray();
			// Connecting fixes the peer, so the later packets built without an address go to this
			// client.
			socket.connect(client_Adress, client_Port);
			DatagramPacket clientNewConnectionInfo = new DatagramPacket(
					UDPBytes, UDPBytes.length, client_Adress, client_Port);
			socket.send(clientNewConnectionInfo);
			// This flag is set only after the handshake is sent; if sending fails, both loops are
			// skipped and the socket is closed.
			connected = true;
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		Thread trPaketeverwalten = new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends with the session, once the receiving loop below has cleared connected.
                while (connected) {
                // Until MESSAGE_START sets startSimulation, this loop only rechecks the flags.
                if(connected && startSimulation){
                	float[][] koordsofEntitys = new float[activity.entityList.size()][3];
		            int j = 0;
		            for (IEntity sp : activity.entityList) {
		                koordsofEntitys[j][0] = sp.getX();
		                koordsofEntitys[j][1] = sp.getY();
		                koordsofEntitys[j][2] = sp.getRotation();
		                j++;
		            }
		            try {
		            	// Each packet is 20 header bytes plus 12 per entity, so 5 entities give 80
		            	// bytes.
		            	sendSpriteCoordsMessageToClient(0,koordsofEntitys ,activity.entityList.size());
						Thread.sleep(CLIENT_DELTA_TIME);
						
					} catch (IOException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }                
	    }
	    }
		});trPaketeverwalten.start();
		
		while (connected) {
			// Only the break after an IOException leaves this loop, so the outer loop sees
			// connected cleared on the timeout that ends the session. An IOException thrown by
			// PaketeVerarbeiten is counted here like a timeout.
			while (true) {
				DatagramPacket p = new DatagramPacket(new byte[256], 256);
				try {

					// The timeout is set on every pass so that a delta changed by MESSAGE_START
					// takes effect; a delta of 30 gives 20 ms.
					socket.setSoTimeout((int)(CLIENT_DELTA_TIME-10));

					socket.receive(p);
					accumulator = 0;
					mReceivedPackets.add(p);
					PaketeVerarbeiten();

				} catch (IOException e1) {
					accumulator++;
					// The check is for exactly 50. Once connected is false, the outer loop ends
					// after the break.
					if (accumulator == 50) {
						connected = false;
						ServerScene.connectedClient = false;
						activity.clearChildScene();
						activity.gameoverScene("Lost connection to Client");
						// The key format matches the one Server uses when it registers the
						// handler.
						Server.vClientThreads.remove("CliendID:"+ClientName);
					}
					break;
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}				
		}
	}
		// The session is over: release its port.
		socket.close();

}
	/**
	 * Every packet has a five-int header whose third int is the type. The payloads follow: two
	 * floats for FORCES, BEWEGUNG and MOUSEJOINTERSTELLEN, a double for PING and an int for START.
	 * Unknown types and foreign protocol ids are ignored.
	 */
	private void PaketeVerarbeiten() throws InterruptedException, IOException {
		byte[] udpPacketBytes = mReceivedPackets.take().getData();
		ByteArrayInputStream bais = new ByteArrayInputStream(udpPacketBytes);
		DataInputStream dis = new DataInputStream(bais);

		int protokolID = dis.readInt();
		if (protokolID == MessageArt.MESSAGE_PROTKOLLID) {
			dis.readInt();
			int Message = dis.readInt();
			dis.readInt();
			dis.readInt();
			if (Message == MessageArt.MESSAGE_FORCES) {
				// The force values are read and dropped; only a toast shows that they arrived.
				dis.readFloat();
				dis.readFloat();
				accumulator = 0;
				GameActivity.Instance
						.toastOnUiThread("Force von Client : " + ClientName
								+ " bekommen");
			}
			else if (Message == MessageArt.MESSAGE_BEWEGUNG) {

				if	( activity.mjActive != null ){
				
				// Client pixels are divided by ServerScene.PIXEL_TO_METER (32) before becoming the joint
				// target, e.g. 320 becomes 10. The payload is read only when a joint exists.
				float x = dis.readFloat()/ServerScene.PIXEL_TO_METER;
				float y = dis.readFloat()/ServerScene.PIXEL_TO_METER;	
				accumulator = 0;	
				Vector2 vec = new Vector2(x,y);
				
				activity.mjActive.setTarget(vec);
				}
			}
			
			else if (Message == MessageArt.MESSAGE_PING) {

				accumulator = 0;

				// The client's time value is echoed unchanged behind a ping header, sent through
				// the connected socket.
				double SystemClientTime = dis.readDouble();

				try {
					ByteArrayOutputStream pingbaos = new ByteArrayOutputStream();
					DataOutputStream pingdos = new DataOutputStream(pingbaos);
					pingdos.writeInt(MessageArt.MESSAGE_PROTKOLLID);
					pingdos.writeInt(1);
					pingdos.writeInt(MessageArt.MESSAGE_PING);
					pingdos.writeInt(2);
					pingdos.writeInt(3);
					pingdos.writeDouble(SystemClientTime);
					pingdos.flush();
					byte[] PingBytes = pingbaos.toByteArray();
					DatagramPacket toClientPaketPing = new DatagramPacket(
							PingBytes, PingBytes.length);
					socket.send(toClientPaketPing);

				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			else if (Message == MessageArt.MESSAGE_START) {

				// A value of 30 becomes the new delta, and 10 or below keeps the current one.
				int clientDeltaTime = dis.readInt();
				// the receive timeout is CLIENT_DELTA_TIME - 10 and must stay positive
				if (clientDeltaTime > 10) {
					CLIENT_DELTA_TIME = clientDeltaTime;
				}
				// This turns on coordinate streaming and stops Server from listening for new
				// clients.
				startSimulation = true;				
				ServerScene.connectedClient = true;

			}
			else if (Message == MessageArt.MESSAGE_MOUSEJOINTERSTELLEN) {
				// These coordinates are stored as received, without the PIXEL_TO_METER scaling
				// used for BEWEGUNG.
				activity.mouseJointX = dis.readFloat();
				activity.mouseJointY = dis.readFloat();
				activity.boolmMouseJoint = true;
			}
			
			else if (Message == MessageArt.MESSAGE_MOUSEJOINTENTFERNEN) {
				activity.boolmMouseJoint = false;
			}
			else if (Message == MessageArt.MESSAGE_PLAYER_PAUSE) {
				activity.pauseScene();		
				activity.onPause = true;
			}
			else if (Message == MessageArt.MESSAGE_PLAYER_PAUSE_END) {

				activity.clearChildScene();	
				activity.onPause = false;
				
			}
			else if (Message == MessageArt.MESSAGE_PLAYER2_QUIT) {		
				// Only the player 2 quit code is handled here, and the session keeps receiving
				// afterwards.
				activity.gameoverScene("Player 2 left game");
				ServerScene.connectedClient = false;
			}
		
		
		}
	}

	/**
	 * Writes a five-int header with type MESSAGE_KOORDINATEN, then three floats for each of the
	 * first size rows of koords, so size must not exceed the array's length. IOExceptions are
	 * caught and printed here.
	 */
	public void sendSpriteCoordsMessageToClient(int clientid, float[][] koords,
			int size) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeInt(MessageArt.MESSAGE_PROTKOLLID);
			dos.writeInt(2);
			dos.writeInt(MessageArt.MESSAGE_KOORDINATEN);
			dos.writeInt(2);
			dos.writeInt(3);

			for (int i = 0; i < size; i++) {

				dos.writeFloat(koords[i][0]);
				dos.writeFloat(koords[i][1]);
				dos.writeFloat(koords[i][2]);
			}
			

			dos.flush();
			byte[] udpPacketBytes = baos.toByteArray();
			DatagramPacket toClientPaket = new DatagramPacket(udpPacketBytes,
					udpPacketBytes.length);
			socket.send(toClientPaket);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Sends only the 20-byte header, with type MESSAGE_START.
	 */
	public void sendStartMessage(){
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeInt(MessageArt.MESSAGE_PROTKOLLID);
			dos.writeInt(2);
			dos.writeInt(MessageArt.MESSAGE_START);
			dos.writeInt(2);
			dos.writeInt(3);
			dos.flush();
			byte[] udpPacketBytes = baos.toByteArray();
			DatagramPacket toClientPaket = new DatagramPacket(udpPacketBytes,
					udpPacketBytes.length);
			socket.send(toClientPaket);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The art argument fills the type slot, and x and y follow as floats, 28 bytes in all.
	 */
	public void sendAnimation(int art,float x, float y ){
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			
			dos.writeInt(MessageArt.MESSAGE_PROTKOLLID);
			dos.writeInt(2);
			dos.writeInt(art);
			dos.writeInt(2);
			dos.writeInt(3);
			dos.writeFloat(x);
			dos.writeFloat(y);
			
			dos.flush();
			byte[] udpPacketBytes = baos.toByteArray();
			DatagramPacket toClientPaket = new DatagramPacket(udpPacketBytes,
					udpPacketBytes.length);
			socket.send(toClientPaket);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
