package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(
        name = "Using special attack",
        priority = 6
)
public class SpecialAttackTask extends TemporossTask
{
	@Inject
	protected SpecialAttackTask(PluginContext context, SquireTemporossConfig config, Client client, SquireTempoross tempoross)
	{
		super(context, config, client, tempoross);
	}

	@Override
	public boolean isBlocked()
	{
		// dragon harpoon
		return Equipment.contains(21028);
	}

	@Override
	public boolean performTask()
	{
		if (!context.isVulnerable())
		{
			return false;
		}
		if (tempoross.getEssence() <= 90)
		{
			return false;
		}
		if (Combat.getSpecEnergy() != 100)
		{
			return false;
		}
		Combat.toggleSpec();
		return true;
	}
}
