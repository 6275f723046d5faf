/*
 * Renders the current announcement as one list item: the title centred over 216 pixels, then the
 * content wrapped below it, starting one character height lower. The sum of both drawn heights is
 * passed to the owner's layer as its content height.
 */
package me.gall.constants;

import java.util.Vector;

import com.a.a.activity.AnnouncementLoader;
import com.game.graphics.Canvas;
import com.game.ui.ListItemRenderer;

class TitleRenderer implements ListItemRenderer
{
	final UiContext owner;

	TitleRenderer(UiContext uiContext)
	{
		owner = uiContext;
	}

	@Override
	public void onTouch(int pointerX, int pointerY)
	{
	}

	public int height;

	@Override
	public void render(Canvas g, int x, int y, int width, int height, Vector items, int itemIndex, boolean focused,
			int offsetX, int offsetY)
	{
		this.height = 0;
		this.height += TextRenderer.drawRichText(g, AnnouncementLoader.announcement.getTitle(), x + 108, y, 216, Canvas.HCENTER | Canvas.TOP);
		this.height += TextRenderer.drawRichText(g, AnnouncementLoader.announcement.getContent(), x, y + Constants.charHeight, 216, Canvas.TOP | Canvas.LEFT);
		owner.layer.setContentHeight(this.height);
	}
}
