/*
 * A blocking UDP loop meant to run on its own thread. It listens on port 8888 on every interface
 * and answers each exact request text with a fixed response, ignoring every other datagram. The
 * loop ends only when the socket fails, and try-with-resources then closes it.
 */
package de.tordatix.hlowairhockey.serverwifi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Answers the clients' discovery broadcasts on UDP 8888, so that a client learns the server's
 * address from the sender of the answer.
 */
public class DiscoveryThread implements Runnable {

	private static final DiscoveryThread INSTANCE = new DiscoveryThread();

	public static DiscoveryThread getInstance() {
		return INSTANCE;
	}

	@Override
	public void run() {
		// Only one socket can hold port 8888; a second run ends here with a BindException.
		try (DatagramSocket socket = new DatagramSocket(8888, InetAddress.getByName("0.0.0.0"))) {
			// Broadcast is enabled on the socket the requests arrive on.
			socket.setBroadcast(true);

			while (true) {
				// A fresh 15000 byte buffer each round; trim drops surrounding whitespace, so a
				// padded request still matches.
				byte[] recvBuf = new byte[15000];
				DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);
				socket.receive(packet);

				String message = new String(packet.getData(), 0, packet.getLength()).trim();
				if (message.equals("DISCOVER_FUIFSERVER_REQUEST")) {
					byte[] sendData = "DISCOVER_FUIFSERVER_RESPONSE".getBytes();
					// The answer goes back to the port the request came from.
					DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length,
							packet.getAddress(), packet.getPort());
					socket.send(sendPacket);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
