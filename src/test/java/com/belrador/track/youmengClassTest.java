/*
 * Checks that youmengClass forwards levels, money, items and custom events as lines logged under
 * UMGameAgent, in call order.
 */
package com.belrador.track;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.cocos2dx.act.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class youmengClassTest {
	final youmengClass track = youmengClass.getIntance();

	@Test
	public void reportsLevels() {
		track.startLevel("1-1");
		track.failLevel("1-1");
		track.finishLevel("1-2");
		// finishLevel also sets the player level to the finished level.
		assertEquals(Arrays.asList("startLevel 1-1", "failLevel 1-1", "finishLevel 1-2", "setPlayerLevel 1-2"), Device.logs("UMGameAgent"));
	}

	@Test
	public void reportsMoneyAndItemsButNoPaymentThatIsNotANumber() {
		// The first argument must parse as a number: "six" is dropped without a log line, while
		// the second argument "60" is logged as 60.0 and a trailing 1 is added.
		track.pay("6.99", "60");
		track.pay("six", "60");
		track.buy("sword", 2, 1.5);
		track.use("potion", 1, 0.5);
		track.bonus(100, 2);
		assertEquals(Arrays.asList("pay 6.99 60.0 1", "buy sword 2 1.5", "use potion 1 0.5", "bonus 100.0 2"), Device.logs("UMGameAgent"));
	}

	@Test
	public void reportsEventsWithTheirMaps() {
		Activity act = Robolectric.buildActivity(Activity.class).get();
		track.endLessMode(act, 12);
		track.prop_buy(act, "p1", 3, 50);
		track.prop_use(act, "p2", 10);
		// Five types give only four events, hero, armor, pet and brand, so one type logs nothing.
		for (int type = 1; type <= 5; type++) {
			track.upgrade(act, type, 7);
		}
		// The first argument is appended to the event name, giving upgrade_bomb2.
		track.upgrade_bomb(act, 2, 4);
		track.break_drop(act, "gem", 1);
		track.endless_drop(act, "coin", 9);
		track.sell(act, "gem", 5);
		assertEquals(Arrays.asList("onEvent endlessmode {toplevel=12}", "onEvent prop_buy {itemid=p1, usegold=50, num=3}",
				"onEvent prop_use {p2=10}", "onEvent upgrade_hero {ID=7}", "onEvent upgrade_armor {ID=7}", "onEvent upgrade_pet {ID=7}",
				"onEvent upgrade_brand {ID=7}", "onEvent upgrade_bomb2 {bomblevel=4}", "onEvent break_drop {itemtype=gem, num=1}",
				"onEvent endless_drop {coin=9}", "onEvent sell {gem=5}"), Device.logs("UMGameAgent"));
	}
}
