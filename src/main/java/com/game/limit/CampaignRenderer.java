package com.game.limit;

import com.a.a.activity.CampaignRegistry;
import com.game.graphics.Canvas;
import com.game.ui.ListItemRenderer;
import com.game.ui.ScreenHost;

import java.util.Vector;

import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.constants.BattleLogic;
import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.UiContext;

public class CampaignRenderer
    implements ListItemRenderer
{

    /**
     * list must be a BoardLayer, or the cast throws ClassCastException.
     */
    public CampaignRenderer(ScreenHost list, UiContext host, int row, Campaign entry)
    {
        panel = (BoardLayer)list;
        context = host;
        index = row;
        campaign = entry;
    }

    @Override
    public void render(Canvas gc, int x, int y, int width, int height, Vector items, int position, boolean selected, int offsetX, int offsetY)
    {
        highlighted = selected;
        // Icon frames start at 40, so icon 2 draws frame 42.
        panel.getView().draw(gc, x, y, 40 + GameData.decodeInt(campaign.getIcon()));
        GameData.drawText(gc, campaign.getTitle(), 150 + x, 10 + y, 17, 0xFFFFFF, 0);
        // Limit campaigns draw frame 16 plus a stamina frame, boss campaigns draw frame 16 plus
        // remaining time, and other types draw only the icon frame.
        if(CampaignRegistry.limitType.equals(campaign.getType()))
        {
            gc.setClip(panel.bounds.x, panel.bounds.y, panel.bounds.width, panel.bounds.height);
            panel.getView().draw(gc, x, y, 16);
            int stamina = LimitBattle.getStaminaValue();
            gc.setClip(panel.bounds.x, panel.bounds.y, panel.bounds.width, panel.bounds.height);
            // The frame is 42 + stamina + icon * 3; stamina 2 with icon 1 gives 47.
            if(stamina > 0)
                panel.getView().draw(gc, x, y, 42 + stamina + GameData.decodeInt(campaign.getIcon()) * 3);
        } else
        if(CampaignRegistry.bossType.equals(campaign.getType()))
        {
            gc.setClip(panel.bounds.x, panel.bounds.y, panel.bounds.width, panel.bounds.height);
            panel.getView().draw(gc, x, y, 16);
            // An ended campaign shows no time left.
            String time = BattleLogic.formatTimeOfDay(Math.max(0, campaign.getEndTime() - BattleLogic.currentTimeMillis()));
            gc.setClip(panel.bounds.x, panel.bounds.y, panel.bounds.width, panel.bounds.height);
            gc.setStyle(Constants.STYLE_HIGHLIGHT);
            GameData.drawText(gc, time, 220 + x, 35 + y, 17, 65532, 65532);
            gc.setStyle(Constants.STYLE_DEFAULT);
        }
    }

    @Override
    public void onTouch(int x, int y)
    {
        // Selects the layer's board; the row index is kept only in the static lastIndex, shared by
        // all rows.
        WonderlandPanel.setState(panel.getData());
        lastIndex = index;
    }

    public static int lastIndex = -1;
    BoardLayer panel;
    UiContext context;
    int index;
    Campaign campaign;
    boolean highlighted;

}
