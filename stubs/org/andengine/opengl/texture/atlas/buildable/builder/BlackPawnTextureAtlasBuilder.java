/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Places the sources in rows, left to right, with the given spacing; throws when they don't fit. */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
		final int border = this.mTextureAtlasBorderSpacing;
		final int maxX = pTextureAtlas.getWidth() - border;
		final int maxY = pTextureAtlas.getHeight() - border;
		int x = border;
		int y = border;
		int rowHeight = 0;
		// Plain row placement here; AndEngine's Black Pawn builder splits free space as a binary
		// tree, so a set that fits there may throw here.
		for (final S source : pTextureAtlasSources) {
			final int width = source.getTextureWidth() + 2 * this.mTextureAtlasSourcePadding;
			final int height = source.getTextureHeight() + 2 * this.mTextureAtlasSourcePadding;
			if (x + width > maxX) {
				x = border;
				y += rowHeight + this.mTextureAtlasSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > maxX || y + height > maxY) {
				throw new TextureAtlasBuilderException("Could not build: sources do not fit into " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight());
			}
			source.setTexturePosition(x + this.mTextureAtlasSourcePadding, y + this.mTextureAtlasSourcePadding);
			x += width + this.mTextureAtlasSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
