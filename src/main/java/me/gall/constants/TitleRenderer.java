package me.gall.constants;

import java.util.Vector;

import com.a.a.activity.AnnouncementLoader;
import com.game.engine.graphics.Canvas;
import com.game.engine.ui.ItemPainter;

class TitleRenderer implements ItemPainter
{
	final UiContext owner;

	TitleRenderer(UiContext uiContext)
	{
		owner = uiContext;
	}

	@Override
	public void onPointer(int pointerX, int pointerY)
	{
	}

	public int height;

	@Override
	public void paint(Canvas g, int x, int y, int width, int height, Vector items, int itemIndex, boolean focused,
			int offsetX, int offsetY)
	{
		// height is reset on each paint so the scroll height does not keep growing across
		// repaints.
		this.height = 0;
		this.height += TextPainter.drawWrapped(g, AnnouncementLoader.announcement.getTitle(), x + 108, y, 216, 17);
		this.height += TextPainter.drawWrapped(g, AnnouncementLoader.announcement.getContent(), x, y + Constants.charHeight, 216, 20);
		// The content height is the title's wrapped height plus the content's wrapped height.
		owner.scrollView.setContentHeight(this.height);
	}
}
