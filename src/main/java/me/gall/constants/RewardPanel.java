/*
 * Draws one row of a check-in reward list: a background chosen by the row's count, a highlight
 * when today's check-in matches the row, and the row's rewards as icons with amounts. setData
 * supplies count and rewards and must be called before render, because render unboxes count.
 */
package me.gall.constants;

import java.util.Vector;

import com.a.a.activity.CheckinManager;
import com.game.graphics.Canvas;
import com.game.ui.ListItemRenderer;
import com.game.ui.ScreenHost;

public class RewardPanel implements ListItemRenderer,Constants{
	Prize[] rewards;
	Integer count;
	ScreenHost frame;
	UiContext owner;
	int index; 
	
	RewardPanel(ScreenHost frame,UiContext owner,int index){
		this.frame=frame;
		this.owner=owner;
		this.index=index;
	}

	@Override
	public void onTouch(int pointerX, int pointerY) {

	}

	@Override
	public void render(Canvas g, int x, int y, int width, int height, Vector items, int itemIndex,
			boolean focused, int offsetX, int offsetY) {
		
		// A positive count draws background 226 with the count as a label, zero draws 225, and a
		// negative count draws no background.
		if(count.intValue()>0){
			GameData.panelSprite.draw(g, x, y, 226);
			g.setClip(frame.bounds.x, frame.bounds.y, frame.bounds.width, frame.bounds.height);
			GameData.drawLabel(g, 225, false, count.intValue(), x+104, y+15, Canvas.HCENTER | Canvas.TOP);
		}else if(count.intValue()==0){
			GameData.panelSprite.draw(g, x, y, 225);
		}
		g.setClip(frame.bounds.x, frame.bounds.y, frame.bounds.width, frame.bounds.height);
		if(CheckinManager.checkedToday && (CheckinManager.checkinDays == count.intValue() || count.intValue() == 0))
		{
			GameData.highlightSprite.draw(g, hintBoxBounds[0]+x, hintBoxBounds[1]+y, 211);
		}
		if(rewards!=null){
			
			int len=rewards.length;
			if(len>0){
				// rewards are laid out centred on a 320 pixel wide row, 60 pixels apart
				int startX=(320-(len-1)*60)>>1;
				for(int i=0;i<len;i++){
					g.setClip(frame.bounds.x, frame.bounds.y, frame.bounds.width, frame.bounds.height);
					GameData.panelSprite.draw(g, i*60+startX, y+65, 219);
					g.setClip(frame.bounds.x, frame.bounds.y, frame.bounds.width, frame.bounds.height);
					GameData.drawIcon(g, rewards[i].iconGroup, rewards[i].iconIndex, i*60+startX, y+65);
					g.setClip(frame.bounds.x, frame.bounds.y, frame.bounds.width, frame.bounds.height);
					GameData.drawLabel(g, 68, false, rewards[i].amount.intValue(), i*60+startX+29, y+65+12, Canvas.TOP | Canvas.RIGHT);
				}
			}
		}
	}

	public Prize[] getRewards() {
		return rewards;
	}

	public void setData(Integer count,Prize[] rewards){
		this.count=count;
		this.rewards=rewards;
	}
	
}
