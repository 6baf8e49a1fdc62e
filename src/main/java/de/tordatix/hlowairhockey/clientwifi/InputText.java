/*
 * A button sprite with a number text attached. A tap hops to the main looper, because AlertDialog
 * must be built there, and shows a numeric input dialog. On OK the typed rate becomes the
 * ClientWorker's TIME_FOR_PAKET in milliseconds and appears on the button. Cancel, empty input,
 * zero or unparsable input changes neither.
 */
package de.tordatix.hlowairhockey.clientwifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A button that shows a value. A tap asks for packets per second in an Android dialog, and the
 * answer sets the client's packet interval: 20 gives 50 ms.
 */
public class InputText extends ButtonSprite {

	private final ClientWorker mClient;
	private final String mTitle;
	private final String mMessage;
	private final Context mContext;
	private final Text mText;

	public InputText(final ClientWorker client, final float x, final float y, final String title, final String message,
			final ITextureRegion texture, final Font font, final float textOffsetX, final float textOffsetY,
			final VertexBufferObjectManager vbom, final Context context) {
		super(x, y, texture, vbom);
		mClient = client;
		mTitle = title;
		mMessage = message;
		mContext = context;
		// Ten digit glyphs reserve the buffer length for the value.
		mText = new Text(textOffsetX, textOffsetY, font, "0123456789", vbom);
		// As a child the text moves with the button, and textOffsetX and textOffsetY are in the
		// button's local coordinates.
		attachChild(mText);
		setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Dialogs are built on the UI thread.
				new Handler(mContext.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						showDialog();
					}
				});
			}
		});
	}

	public void setText(final String text) {
		mText.setText(text);
	}

	private void showDialog() {
		final EditText input = new EditText(mContext);
		// A number keyboard without the signed flag gives digits only, but a long digit string can
		// still overflow int, and the catch below absorbs that.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(mContext)
				.setTitle(mTitle)
				.setMessage(mMessage)
				.setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							int pakete = Integer.parseInt(input.getText().toString());
							// 0 packets per second has no interval, so it is ignored.
							if (pakete > 0) {
								// Integer division truncates: 20 gives 50 ms, 3 gives 333 ms, and
								// any rate above 1000 gives 0 ms.
								mClient.TIME_FOR_PAKET = 1000 / pakete;
								// The label changes only together with the interval, so it follows
								// the accepted rate.
								setText("" + pakete);
							}
						} catch (NumberFormatException e) {
							// An empty answer leaves the interval as it was.
						}
					}
				})
				.setNegativeButton("Abbrechen", null)
				.show();
	}
}
