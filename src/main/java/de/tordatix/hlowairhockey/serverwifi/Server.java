/*
 * Accepts one client session at a time over UDP on its own thread. run starts the discovery
 * thread. Then, while the scene lives and ServerScene.connectedClient is false, it binds port
 * 30000 and waits for a client-name packet. A valid one opens a fresh socket on a random port and
 * builds a ServerThreadReceiveAndSend, which starts itself. That handler goes into the static
 * vClientThreads map and into ServerScene.client, and the sender's address and port go into the
 * static fields.
 */
package de.tordatix.hlowairhockey.serverwifi;

import de.tordatix.hlowairhockey.GameActivity;
import de.tordatix.hlowairhockey.scene.ServerScene;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Server implements Runnable {

	public static InetAddress cliendIP;
	public static int clientport = 0;
	public int ServerPort = 30000;
	int ClientPort = 30001;
	public ServerThreadReceiveAndSend client;
	DatagramSocket threadClientSocket;
	public String client_Name = "";
	public int SequenzNumber = 0;
	public int lastSequenz = -1;
	/**
	 * This map is static so the session thread can remove its own entry on timeout; each new
	 * Server replaces it with an empty map.
	 */
	public static Map<String, ServerThreadReceiveAndSend> vClientThreads;
	public boolean connectedClient = false;
	ServerScene activity;  
	
	
	public Server(ServerScene ctx) {
		activity = ctx;
		connectedClient = false;
		vClientThreads = new HashMap<String, ServerThreadReceiveAndSend>(); 
	}

	@Override
	public void run() {
		
		Thread discoveryThread = new Thread(DiscoveryThread.getInstance());
		discoveryThread.start();	
		
		
		// Ends once the scene is left, so the next Server gets the port.
		while (!activity.isDisposed()) {
			// Listening stops once the session thread sets ServerScene.connectedClient true on
			// MESSAGE_START. It resumes when a timeout or player 2 quitting sets that flag false.
			if (ServerScene.connectedClient==false) {
				DatagramSocket socket = null;
				try {

					DatagramPacket p = new DatagramPacket(new byte[256], 256);
					socket = new DatagramSocket(ServerPort);
					// The one-second timeout makes receive throw, and the empty catch and the
					// finally close the socket, so isDisposed is rechecked at least once a second.
					socket.setSoTimeout(1000);
					
					if (vClientThreads.size() ==0){
						connectedClient=false;
					}
						
					socket.receive(p);
					byte[] udpPacketBytes = p.getData();
					ByteArrayInputStream bais = new ByteArrayInputStream(
							udpPacketBytes);
					DataInputStream dis = new DataInputStream(bais);
					
					// The header is protocol id, an unused int, the message type and two unused
					// ints. Only MESSAGE_CLIENTNAME carries a UTF name after it, and only it
					// creates a connection; any other packet ends this pass.
					int protokolID = dis.readInt();
					if (protokolID == MessageArt.MESSAGE_PROTKOLLID) {
						dis.readInt();
						int Message = dis.readInt();
						dis.readInt();
						dis.readInt();
						if (Message == MessageArt.MESSAGE_CLIENTNAME) {
							client_Name = dis.readUTF();
						} else {
							// continue still runs the finally block, so the port is free before
							// the next pass binds it again.
							continue;
						}

					} else {
						continue;
					}
					
					Random rdm = new Random();
					// The port is 30000 plus 0 to 599. A draw of 0 hits the listening port, which
					// is still bound, so the bind throws and the client must send its name again.
					threadClientSocket = new DatagramSocket(
							rdm.nextInt(600) + 30000);
					
				
					cliendIP = p.getAddress();
					clientport = p.getPort();
					
					GameActivity.Instance
					.toastOnUiThread("Client connecting");
					
					
					vClientThreads.put(
							"CliendID:" + client_Name,
							new ServerThreadReceiveAndSend(p.getPort(),
									threadClientSocket.getLocalPort(),
									p.getAddress(), threadClientSocket,
									client_Name, activity));
					ServerScene.client = vClientThreads.get("CliendID:"
							+ client_Name);

					System.out.println("Connections to Client : " + client_Name
							+ " established on Port :  "
							+ threadClientSocket.getLocalPort());
					connectedClient = true;
					socket.close();
					connectedClient = true;
					
				} catch (IOException e) {
				} finally {
					// Release the listening port so the next attempt can bind it again
					if (socket != null) {
						socket.close();
					}
				}

			}	
		}
	}

}
