/*
 * Builds the client's waiting screen, which reports server discovery, ping and the interpolation
 * value, and starts message sending on request. The constructor attaches a Start button, a
 * packets-per-second input prefilled with 20 and three labels, all tied to the shared
 * ClientWorker. Each frame, onManagedUpdate polls that worker and rewrites the labels once a
 * server IP is known. Pressing Start does nothing until the worker reports both a connection and a
 * computed delta.
 */
package de.tordatix.hlowairhockey.clientwifi;

import de.tordatix.hlowairhockey.GameActivity;
import de.tordatix.hlowairhockey.manager.ResourcesManager;
import de.tordatix.hlowairhockey.scene.ClientScene;

import java.text.DecimalFormat;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;

public class mSceneSearchServer extends Scene
{
	/**
	 * Formats the delta with three decimals, so 0.04567 is shown as 0.046.
	 */
	DecimalFormat DeltaRFormat = new DecimalFormat("#0.000");
	ResourcesManager	resources = ResourcesManager.getInstance();
	ClientWorker		mClient;
	public Text 		mTextServer;
	public Text 		mTextPingZumServer;
	public Text 		mTextInterpolationsWert;
	
	public mSceneSearchServer(final Engine mEngine, ClientScene mActivity, ClientWorker mClient_, final ClientScene mScene, ResourcesManager res)
	{
		this.setBackgroundEnabled(true);
		mClient = mClient_;
		resources = res;
		ButtonSprite mButtonStart = new ButtonSprite(400, 300, resources.mTextureButton_normal, resources.activity.getVertexBufferObjectManager());
		this.attachChild(mButtonStart);
		this.registerTouchArea(mButtonStart);
		mButtonStart.setOnClickListener(new ButtonSprite.OnClickListener()
		{
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Both flags must be set, so a tap before the connection exists and the delta is
				// computed is ignored.
				if (mClient.mConnection && mClient.deltaBerechnet)
				{
					// Clears mScene's child scene before sending starts, then passes the worker's
					// TIME_FOR_PAKET value to startMessageSchicken.
					mScene.clearChildScene();
					mClient.startMessageSchicken(mClient.TIME_FOR_PAKET);
				}
			}
		});
		mButtonStart.attachChild(new Text(mButtonStart.getWidth()/2,mButtonStart.getHeight()/2, resources.font2, "Start", resources.activity.getVertexBufferObjectManager()));
		
		final InputText text = new InputText(mClient, 100, 300, "Pakete/s?", "Wieviele Pakete pro Sekunde? Optimal sind 20", resources.mTextureButton_normal, resources.font, 75, 20, resources.activity.getVertexBufferObjectManager(),GameActivity.Instance);
		
		text.setText("20");
		this.attachChild(text);
		
		text.attachChild(new Text(mButtonStart.getWidth()/2, mButtonStart.getHeight()+25, resources.font2, "Pakete/s", resources.activity.getVertexBufferObjectManager()));
		this.registerTouchArea(text);
		
		// The long initial string sets how many characters this Text can hold later, so each
		// status message set on it must fit within that length.
		mTextServer = new Text(400, 200, resources.font, "yxcvbnm,.-asdfghjklöäqwertzuiopü1234567890ß", resources.activity.getVertexBufferObjectManager());
	    this.attachChild(mTextServer);
	    
	    mTextPingZumServer = new Text(400, 100, resources.font, "yxcvbnm,.-asdfghjklöäqwertzuiopü1234567890ß", resources.activity.getVertexBufferObjectManager());
	    this.attachChild(mTextPingZumServer);
	    mTextPingZumServer.setText("");
	    
	    mTextInterpolationsWert = new Text(400, 450, resources.font, "yxcvbnm,.-asdfghjklöäqwertzuiopü1234567890ß", resources.activity.getVertexBufferObjectManager());
	    this.attachChild(mTextInterpolationsWert);
	    mTextInterpolationsWert.setText("");
	    
	    mTextServer.setText("Server wird gesucht..");
	}
	
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// Until serverIP is non-null, the search message from the constructor stays and the ping
		// and interpolation labels stay empty.
		if (mClient.serverIP != null)
		{
			mTextServer.setText("Server gefunden! : " + mClient.serverIP);
			mTextPingZumServer.setText("Ping zum Server: " + mClient.mPing);
			
			if (!mClient.deltaBerechnet)
			{
				mTextInterpolationsWert.setText("Interpolationswert wird berechnet");
			}
			else if (mClient.deltaBerechnet)
			{
				mTextInterpolationsWert.setText("Interpolationswert berechnet" + DeltaRFormat.format(mClient.mDeltaR));
			}
		}
	}
}
