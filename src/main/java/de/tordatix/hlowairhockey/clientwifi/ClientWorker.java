/*
 * Runs the client side of a UDP game session on its own thread, which the constructor starts. run
 * first repeats broadcast discovery until a server answers, then starts a thread that takes
 * datagrams off mReceivedPackets and applies them to the ClientScene. It then sends the client
 * name, reads the session port from the reply, connects the socket and starts a ping thread. The
 * receive loop in startConnection feeds mReceivedPackets until 50 timeouts of 50 ms pass without
 * PaketeVerarbeiten resetting accumulator in between. Every outgoing message starts with five
 * ints: the protocol id, 1, the message kind, 2 and 3.
 */
package de.tordatix.hlowairhockey.clientwifi;

import de.tordatix.hlowairhockey.GameActivity;
import de.tordatix.hlowairhockey.scene.ClientScene;
import de.tordatix.hlowairhockey.serverwifi.MessageArt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class ClientWorker extends Thread implements Runnable {


    /**
     * Gets "Default" plus a number from 0 to 19, for example "Default7", and is sent once in the
     * name message of startConnection.
     */
    public String ClientName = "Default" + new Random().nextInt(20);

    /**
     * Where discovery requests go first: the all-hosts broadcast unless the system property
     * discovery.address names another address, such as 127.0.0.1 for a server on this machine.
     */
    public static String DISCOVERY_ADDRESS = System.getProperty("discovery.address", "255.255.255.255");

    /**
     * Set by serverSuchen from the address that answered discovery; the send methods that build an
     * addressed packet resolve it again on each call.
     */
    public String serverIP = null;

    /**
     * The name message goes to this port; the first int of the server's reply then replaces it,
     * and the socket is connected to the new value.
     */
    public int ServerPort = 30000;

    /**
     * 0 lets the system pick any free local port for the session socket.
     */
    public int ClientPort = 0;

    public DatagramSocket socket;

    /**
     * Set only after the handshake reply arrived. It gates the ping, start and generic messages
     * and keeps the receive loop running.
     */
    public boolean mConnection = false;
    public boolean newtime = false;

    /**
     * The receive loop adds to this queue and the processing thread takes from it.
     * ArrayBlockingQueue.add throws IllegalStateException once all 2500 slots are filled.
     */
    public BlockingQueue<DatagramPacket> mReceivedPackets = new ArrayBlockingQueue<DatagramPacket>(2500);

    /**
     * Its size sets how many x, y, rotation triples each coordinate packet is read for; entity i
     * takes triple i.
     */
    public Vector<IEntity> entityList = new Vector<>(); // Entity Liste

    public ClientScene activity = null;

    /**
     * Round-trip time in milliseconds with two decimals, for example 12.3456 becomes "12.35".
     */
    public String mPing;

    DecimalFormat pingFormat = new DecimalFormat("#0.00");

    /**
     * Seconds between successive packets, measured in PaketeVerarbeiten; 0.07 holds until the
     * first measurement.
     */
    public double mDeltaR = 0.07;

    /**
     * Sleep after each ping, which sets the ping rate; it rises to 100 once the 75-sample average
     * is done.
     */
    public int TIME_TO_PING_IN_MS = 50;

    public int TIME_FOR_PAKET = 50;

    /**
     * The ClientScene.ANZAHL_ENTITYS slots cap the number of entities in entityList.
     */
    public coord[] neu = new coord[ClientScene.ANZAHL_ENTITYS];
    /**
     * alt holds the older of the last two coordinate frames and neu the newer.
     */
    public coord[] alt = new coord[ClientScene.ANZAHL_ENTITYS];

    /**
     * Counts consecutive receive timeouts. The receive thread increments it, and the processing
     * thread clears it on every packet with the right protocol id.
     */
    public int accumulator = 0;

    /**
     * 0 means the next coordinate packet fills alt, 1 means it fills neu, and 2 means every later
     * packet shifts neu into alt before it refills neu.
     */
    int gerade = 0;
    int paketZahl = 0;

    /**
     * System.nanoTime kept as a double; the reference for both interval measurements in
     * PaketeVerarbeiten.
     */
    double elapsed = System.nanoTime();

    public boolean start = false;


    /**
     * Running sum of ping intervals in seconds; it becomes their average once nowWert reaches
     * anzahlWerte, that is 75 samples.
     */
    float DeltaRMittelWert = 0;
    float anzahlWerte = 75;

    int nowWert = 0;
    public boolean deltaBerechnet = false;



    /**
     * Every coord slot is filled before the thread starts, because PaketeVerarbeiten writes into
     * the existing objects instead of creating new ones.
     */
    public ClientWorker(ClientScene pactivity)  {

        start = false;
        accumulator = 0;
        for (int i = 0; i < ClientScene.ANZAHL_ENTITYS; i++){
            neu[i] = new coord();
            alt[i] = new coord();
        }

        activity = pactivity;

        this.start();
    }


    @Override
    public void run() {

        // Blocks until a discovery answer sets serverIP; it never returns otherwise.
        serverSuchen();

        // Started before startConnection so that packets queued by the receive loop are drained
        // while the loop runs.
        Thread trPaketeVerarbeiten = new Thread(new Runnable() {
            public void run() {

                while (true) {
                    try {
                        PaketeVerarbeiten();
                    } catch (InterruptedException e) {
                        // run interrupts this thread once the connection has ended
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        trPaketeVerarbeiten.start();

        // Returns only once the receive loop has ended or the handshake failed.
        startConnection();
        // The connection has ended or never came about: closing the socket ends the ping thread,
        // and the interrupt ends the processing thread.
        if (socket != null) {
            socket.close();
        }
        trPaketeVerarbeiten.interrupt();
    }


    /**
     * Sends this client's nanoTime as the sixth field; the ping branch of PaketeVerarbeiten reads
     * a double back from the reply to compute the round trip. The packet carries no address, so it
     * depends on socket.connect in startConnection having run.
     */
    public void sendPingMessage()  {
        if (mConnection) {


            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_PING);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5
                double SystemTimeClient = System.nanoTime();
                dos.writeDouble(SystemTimeClient);  // 6

                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length);

                socket.send(toServerPaket);

                // Paces the ping loop to one ping per TIME_TO_PING_IN_MS.
                Thread.sleep(TIME_TO_PING_IN_MS);

            } catch (UnknownHostException e) {

            } catch (IOException e) {

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends two random floats, each nextInt(50) minus 25, so from -25 to 24; a draw of 0 gives -25
     * and a draw of 49 gives 24.
     */
    public void sendImpulseMessage() {


        try {

            InetAddress adress = InetAddress.getByName(serverIP);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_FORCES);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5

                Random rdm = new Random();
                dos.writeFloat(rdm.nextInt(50) - 25);
                dos.writeFloat(rdm.nextInt(50) - 25);


                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length, adress, ServerPort);

                socket.send(toServerPaket);
            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Header followed by the x and y floats, addressed explicitly to serverIP and ServerPort.
     */
    public void sendBewegung(float x, float y) {
        try {
            InetAddress adress = InetAddress.getByName(serverIP);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_BEWEGUNG);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5

                dos.writeFloat(x);
                dos.writeFloat(y);

                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length, adress, ServerPort);

                socket.send(toServerPaket);


            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same layout as sendBewegung, with the mouse-joint-create message kind.
     */
    public void sendMouseJointInfoStart(float x, float y) {

        try {
            InetAddress adress = InetAddress.getByName(serverIP);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_MOUSEJOINTERSTELLEN);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5

                dos.writeFloat(x);
                dos.writeFloat(y);


                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length, adress, ServerPort);

                socket.send(toServerPaket);

            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header only, with the mouse-joint-remove message kind.
     */
    public void sendMouseJointInfoEnd() {
        try {
            InetAddress adress = InetAddress.getByName(serverIP);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_MOUSEJOINTENTFERNEN);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5

                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length, adress, ServerPort);

                socket.send(toServerPaket);

            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs in three phases on the worker thread: send the name to ServerPort, wait for the reply
     * that names the session port, then receive until the connection ends.
     */
    private void startConnection() {


        try {
            socket = new DatagramSocket(ClientPort);  // Reservierung eines Ports

            InetAddress adress = InetAddress.getByName(serverIP);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {

                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_CLIENTNAME);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5
                // writeUTF writes a two-byte length and then the name in modified UTF-8.
                dos.writeUTF("" + ClientName);  // 6


                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length, adress, ServerPort);

                socket.send(toServerPaket);

            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            InetAddress adress = InetAddress.getByName(serverIP);
            // Waits for the server's answer to the name message as long as the receive loop
            // below waits before it ends a connection, 50 times 50 ms.
            DatagramPacket p = new DatagramPacket(new byte[256], 256, adress, ServerPort);
            // If no reply comes within 2500 ms, the IOException is caught, mConnection stays false
            // and the receive loop below is skipped, so run closes the socket straight away.
            socket.setSoTimeout(2500);
            socket.receive(p);

            byte[] response_daten = p.getData();
            ByteArrayInputStream response_bais = new ByteArrayInputStream(response_daten);
            DataInputStream response_dis = new DataInputStream(response_bais);

            // The reply's first int is the port the rest of the session uses.
            ServerPort = response_dis.readInt();

            // After connect, packets built without an address go to the server's session port, and
            // the socket only receives from that address and port.
            socket.connect(adress, ServerPort);

            // Keeps calling sendPingMessage until run closes the socket after the receive loop
            // ends.
            Thread pingThread = new Thread(new Runnable() {
                public void run() {

                    while (!socket.isClosed()) {
                        sendPingMessage();
                    }
                }

            });

            pingThread.start();


            GameActivity.Instance.toastOnUiThread("Trying to connect");


            mConnection = true;
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The inner loop only leaves on a timeout, so mConnection is checked again after each 50
        // ms without a packet. If it was cleared elsewhere, for example by the player-quit
        // message, the loop ends at the next timeout.
        while (mConnection) {
            while (true) {
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);

                try {
                    socket.setSoTimeout(50);
                    socket.receive(p);
                    // Counts every received datagram for the scene, whether it is valid or not.
                    activity.paketeprosek++;
                    mReceivedPackets.add(p);

                } catch (IOException e1) {

                    accumulator++;
                    // Fires only if 50 timeouts pile up without a valid packet resetting the
                    // counter, about 2.5 seconds of silence at 50 ms each.
                    if (accumulator == 50) {
                        mConnection = false;
                        activity.gameoverScene("Connection lost to Server");
                        break;
                    }
                    break;
                }
            }
        }


    }


    /**
     * Blocks on the queue, skips the four header ints after the protocol id, and branches on the
     * third int, the message kind. It runs on the processing thread and writes directly to scene
     * fields and entities.
     */
    private void PaketeVerarbeiten() throws InterruptedException, IOException {
        // getData returns the whole 1024-byte receive buffer, so reads past the sender's payload
        // see zero bytes from the buffer tail rather than end of stream.
        byte[] udpPacketBytes = mReceivedPackets.take().getData();
        ByteArrayInputStream bais = new ByteArrayInputStream(udpPacketBytes);
        DataInputStream dis = new DataInputStream(bais);

        int protokolID = dis.readInt();
        // Packets with another first int are dropped without resetting accumulator.
        if (protokolID == MessageArt.MESSAGE_PROTKOLLID) {

            accumulator = 0;

            dis.readInt(); // QuelleID

            int Message = dis.readInt();

            dis.readInt(); // speziellMessage

            dis.readInt(); // userID

            if (Message == MessageArt.MESSAGE_KOORDINATEN) {
                //lese Koordinaten aus.
                if (gerade == 0) {
                    // The 20-byte header plus 12 bytes per entity must fit the 1024-byte buffer,
                    // which allows at most 83 entities; reading a triple past that throws
                    // EOFException, an IOException that the processing thread prints.
                    for (int i = 0; i < entityList.size(); i++) {
                        alt[i].x = dis.readFloat();
                        alt[i].y = dis.readFloat();
                        alt[i].r = dis.readFloat();
                    }

                    gerade++;
                    return;
                } else if (gerade == 1) {
                    for (int i = 0; i < entityList.size(); i++) {
                        neu[i].x = dis.readFloat();
                        neu[i].y = dis.readFloat();
                        neu[i].r = dis.readFloat();
                    }

                    gerade++;
                    return;
                } else if (gerade == 2) {

                    // Time since the previous frame in seconds; at 20 packets per second this is
                    // about 0.05.
                    mDeltaR = (System.nanoTime() - elapsed) / 1000000000.0;
                    elapsed = System.nanoTime();

                    for (int i = 0; i < entityList.size(); i++) {
                        alt[i].x = neu[i].x;
                        alt[i].y = neu[i].y;
                        alt[i].r = neu[i].r;
                    }


                    for (int i = 0; i < entityList.size(); i++) {

                        neu[i].x = dis.readFloat();
                        neu[i].y = dis.readFloat();
                        neu[i].r = dis.readFloat();
                    }


                    // Without interpolation each entity is placed at alt, the older of the two
                    // frames; with it, positions are left untouched here.
                    if (!activity.mInterpolieren) {
                        for (int i = 0; i < entityList.size(); i++) {

                            entityList.get(i).setX(alt[i].x);
                            entityList.get(i).setY(alt[i].y);
                            entityList.get(i).setRotation(alt[i].r);
                        }
                    }


                    newtime = true;

                    return;
                }

            }
            else if (Message == MessageArt.MESSAGE_PING) {
                // Until the average is done, each ping reply adds the time since the previous
                // measured packet. elapsed is shared with the coordinate branch, so a frame
                // arriving in between shortens the sample.
                if(!deltaBerechnet) {
                    mDeltaR = (System.nanoTime() - elapsed) / 1000000000.0;
                    elapsed = System.nanoTime();

                    nowWert++;
                    DeltaRMittelWert = (float) (DeltaRMittelWert + mDeltaR);
                }

                if(nowWert >= anzahlWerte && !deltaBerechnet)
                {
                    deltaBerechnet = true;
                    // For example, 75 samples summing to 3.75 seconds give 0.05. The scene's
                    // mDeltaR ends up as 0.053, while this worker keeps the measured average.
                    DeltaRMittelWert = DeltaRMittelWert/anzahlWerte;
                    mDeltaR = DeltaRMittelWert;
                    activity.mDeltaR = mDeltaR;
                    activity.mDeltaR = 0.053;
                    TIME_TO_PING_IN_MS = 100;
                }

                double startTime = dis.readDouble();

                // The echoed value is this client's own nanoTime, so both ends of the difference
                // use the same clock; 12,345,678 ns divided twice by 1000 gives 12.35 ms after
                // formatting.
                double RTT = (System.nanoTime() - startTime) / 1000 / 1000; // einheit = ms
                mPing = pingFormat.format(RTT);
            }

            else if (Message == MessageArt.MESSAGE_START) {


                start = true;

            }

            else if(Message == MessageArt.MESSAGE_Animated_down_ANIMATION)
            {

                // Puck x above 400 picks the right-hand sprite and below 400 the left; exactly 400
                // animates neither.
                if(activity.spPuck.getX() > 400){ //rechte seite
                    activity.Animated_down_right.animate(45L, 0);
                }  else   if(activity.spPuck.getX() < 400){ //linke seite
                    activity.Animated_down_left.animate(45L, 0);
                }


            }
            else if(Message == MessageArt.MESSAGE_Animated_up_ANIMATION)
            {

                if(activity.spPuck.getX() > 400){ //rechte seite
                    activity.Animated_up_right.animate(45L, 0);
                }  else   if(activity.spPuck.getX() < 400){ //linke seite
                    activity.Animated_up_left.animate(45L, 0);
                }
            }
            else if(Message == MessageArt.MESSAGE_PLAYER1_ANIMATION)
            {
                // Each animate call in these branches uses 45 ms per frame.
                activity.player.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_PLAYER2_ANIMATION)
            {
                activity.player2.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_PUCK_ANIMATION)
            {
                activity.spPuck.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_PlayerBlueRand_ANIMATION)
            {
                activity.playerblueRand.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_PlayerBlueRand2_ANIMATION)
            {
                activity.playerblueRand2.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_PlayerRedRand_ANIMATION)
            {
                activity.playerredRand.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_PlayerRedRand2_ANIMATION)
            {
                activity.playerredRand2.animate(45L, 0);
            }
            else if(Message == MessageArt.MESSAGE_TOR_PLAYER1)
            {
                // The score rises on every goal message even while the popup is still showing.
                activity.player1Punkte ++;
                activity.player1Points.setText("" +  activity.player1Punkte);
                /** Tor PopUp **/
                if(!activity.torText.isVisible()) {
                    activity.torText.setText("GOAL PLAYER 1!");
                    activity.torText.setVisible(true);
                    activity.torText.registerEntityModifier(new MoveModifier(1.5f, 0f, activity.torText.getY(), activity.torText.getX(), activity.torText.getY(),
                            new IEntityModifier.IEntityModifierListener() {

                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier,
                                                              IEntity pItem) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier,
                                                               IEntity pItem) {

                                    activity.torText.setVisible(false);

                                }
                            },EaseBounceOut.getInstance()));
                }
                /** ENDE **/

                if(activity.player1Punkte >= MessageArt.SPIEL_BIS)
                {
                    activity.gameoverScene("Player1 wins\n\ragain?");
                }

            }
            else if(Message == MessageArt.MESSAGE_TOR_PLAYER2)
            {
                activity.player2Punkte ++;
                activity.player2Points.setText("" + activity.player2Punkte);
                /** GOAL PopUp **/
                if(!activity.torText.isVisible()) {
                    activity.torText.setText("GOAL PLAYER 2!");
                    activity.torText.setVisible(true);
                    activity.torText.registerEntityModifier(new MoveModifier(1.5f, 0f, activity.torText.getY(), activity.torText.getX(), activity.torText.getY(),
                            new IEntityModifier.IEntityModifierListener() {

                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier,
                                                              IEntity pItem) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier,
                                                               IEntity pItem) {
                                    activity.torText.setVisible(false);

                                }
                            },EaseBounceOut.getInstance()));
                }
                /** ENDE **/

                if(activity.player2Punkte >= MessageArt.SPIEL_BIS)
                {
                    activity.gameoverScene("Player2 wins\n\ragain?");
                }

            }
            else if(Message == MessageArt.MESSAGE_PLAYER_PAUSE)
            {

                // Shows the pause child scene; the pause-end message clears whatever child scene
                // is set.
                activity.pauseScene();
                activity.onPause = true;
            }
            else if(Message == MessageArt.MESSAGE_PLAYER_PAUSE_END)
            {

                activity.clearChildScene();
                activity.onPause = false;
            }
            else if(Message == MessageArt.MESSAGE_PLAYER1_QUIT)
            {

                // Clearing mConnection ends the receive loop at its next timeout, after which run
                // closes the socket and interrupts this thread.
                activity.gameoverScene("Player 1 left game");
                mConnection = false;
            }

        }

    }

    /**
     * Sends the requested packets per second as a sixth int over the connected socket; nothing is
     * sent before the handshake succeeds.
     */
    public void startMessageSchicken(int PaketeproSec) {
        if (mConnection) {


            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(MessageArt.MESSAGE_START);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5
                dos.writeInt(PaketeproSec);  // 6

                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length);

                socket.send(toServerPaket);

            } catch (UnknownHostException e) {

            } catch (IOException e) {

            }
        }
    }

    /**
     * Each round opens a new broadcast-enabled socket, sends the request to DISCOVERY_ADDRESS and
     * to every broadcast address of each non-loopback interface that is up, all on port 8888, and
     * waits 100 ms for one reply. A timeout or a wrong reply starts the next round, so it repeats
     * until a server answers.
     */
    public void serverSuchen()
    {
        Enumeration<NetworkInterface> interfaces;
        while(true) {

            DatagramSocket c = null;
            try {
                c = new DatagramSocket();
                c.setBroadcast(true);

                byte[] sendData = "DISCOVER_FUIFSERVER_REQUEST".getBytes();

                //Try the DISCOVERY_ADDRESS first
                try {
                    // Tries DISCOVERY_ADDRESS on port 8888 first. If that send fails, the
                    // round restarts without trying per-interface addresses.
                    DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(DISCOVERY_ADDRESS), 8888);
                    c.send(sendPacket);
                } catch (Exception e) {
                    continue;
                }

                // Broadcast the message over all the network interfaces
                interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();

                    // Interfaces without a broadcast address, such as IPv6 ones, are skipped by
                    // the null check below.
                    if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                        continue; // Don't want to broadcast to the loopback interface
                    }

                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                        InetAddress broadcast = interfaceAddress.getBroadcast();
                        if (broadcast == null) {
                            continue;
                        }

                        try {
                            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, broadcast, 8888);
                            c.send(sendPacket);
                        } catch (Exception e) {
                        }
                    }
                }

                //Wait for a response
                byte[] recvBuf = new byte[15000];
                DatagramPacket receivePacket = new DatagramPacket(recvBuf, recvBuf.length);
                c.setSoTimeout(100);
                c.receive(receivePacket);

                //Check if the message is correct
                String message = new String(receivePacket.getData()).trim();
                if (message.equals("DISCOVER_FUIFSERVER_RESPONSE")) {
                    // Returning still runs the finally block, which closes the discovery socket.
                    serverIP = receivePacket.getAddress().getHostAddress();
                    return;
                }

                //Close the port!
                c.close();
            } catch (IOException ex) {

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

    }

    /**
     * Header only, with the caller's message kind; like the ping it depends on the socket being
     * connected.
     */
    public void sendMessage(int message) {
        if (mConnection) {


            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(MessageArt.MESSAGE_PROTKOLLID); //1
                dos.writeInt(1);     //2
                dos.writeInt(message);  //3
                dos.writeInt(2);      //4
                dos.writeInt(3);  // 5

                dos.flush();

                byte[] udpPacketBytes = baos.toByteArray();
                DatagramPacket toServerPaket = new DatagramPacket(udpPacketBytes, udpPacketBytes.length);

                socket.send(toServerPaket);

            } catch (UnknownHostException e) {

            } catch (IOException e) {

            }
        }
    }
}
