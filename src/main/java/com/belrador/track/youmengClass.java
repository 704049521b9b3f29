/*
 * Forwards game analytics calls to the Umeng game agent through one shared instance that is
 * created on first use. init must run before the other calls, and onResume/onPause pair with the
 * host Activity's own lifecycle callbacks, as MainActivity does. The level, payment, item and
 * bonus methods map directly onto agent calls. The remaining methods pack their arguments into a
 * string map and send it as a named custom event.
 */
package com.belrador.track;

import android.app.Activity;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class youmengClass {
	
	private static youmengClass intance;

	/**
	 * Creates the instance on the first call and returns the same object on every later call;
	 * creation is not synchronized.
	 */
	public static youmengClass getIntance() {
		if (intance == null) {
			intance = new youmengClass();
		}
		return intance;
	}
	
	
	public void init(Activity act){
		// These settings are applied before init so they are in place when the agent starts.
		UMGameAgent.setDebugMode(true);
		UMGameAgent.setTraceSleepTime(false);
		UMGameAgent.setAutoLocation(false); //关闭自动定位
		UMGameAgent.init(act);
	}
	
	public void onResume (Activity act){
		UMGameAgent.onResume(act);
	}
	
	public void onPause (Activity act){
		UMGameAgent.onPause(act);
	}
	
	//开始关卡
	public void startLevel(String level){
		UMGameAgent.startLevel(level);
	}
	
	//失败关卡
	public void failLevel(String level){
		UMGameAgent.failLevel(level);
	}
	//成功关卡
	public void finishLevel(String level){
		UMGameAgent.finishLevel(level);
		// A finished level is also stored as the player's level, so the player level follows the
		// last level cleared.
		UMGameAgent.setPlayerLevel(level);
	}
	//支付
	public void pay(String money,String coinNum) {
		try{
			// Both strings are parsed as doubles, e.g. "4.99" and "500", and the third argument is
			// fixed at 1. A non-numeric string throws NumberFormatException, which the catch
			// discards, so nothing is reported.
			UMGameAgent.pay(Double.parseDouble(money), Double.parseDouble(coinNum), 1);
		}catch(Exception e){
			
		}
	}
	
	//购买道具
	public void buy (String itemname, int number, double price){
		UMGameAgent.buy(itemname, number, price);
	}
	//使用道具
	public void use (String itemname, int number, double price){
		UMGameAgent.use(itemname, number, price);
	}
	
	//奖励计数
	public void bonus (double coin, int type){
		UMGameAgent.bonus(coin, type);
	}
	
	public void endLessMode(Activity act,int toplevel) {
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("toplevel", String.valueOf(toplevel));
	     UMGameAgent.onEvent(act, "endlessmode", map);
	}
	public void prop_buy(Activity act,String itemid,int num,int usegold) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("itemid", itemid);
		map.put("num", String.valueOf(num));
		map.put("usegold", String.valueOf(usegold));
		UMGameAgent.onEvent(act, "prop_buy", map);
	}
	public void prop_use(Activity act,String itemid,int usegold) {
		Map<String, String> map = new HashMap<String, String>();
		// Unlike prop_buy, the item id itself is the map key and the gold amount is its value, so
		// each item appears as its own parameter under the prop_use event.
		map.put(itemid, String.valueOf(usegold));
		UMGameAgent.onEvent(act, "prop_use", map);
	}
	/*******
	 * 
	 * @param type 1 hero 2 armor  3 pet  4 brand
	 * @param id 对应自己的当前级别
	 */
	public void upgrade(Activity act,int type,int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ID", String.valueOf(id));
		// A type outside 1 to 4 matches no case, and no event is sent.
		switch(type) {
		case 1:
			 UMGameAgent.onEvent(act, "upgrade_hero", map);
			break;
		case 2:
			UMGameAgent.onEvent(act, "upgrade_armor", map);
			break;
		case 3:
			UMGameAgent.onEvent(act, "upgrade_pet", map);
			break;
		case 4:
			UMGameAgent.onEvent(act, "upgrade_brand", map);
			break;
		}
	}
	/*******
	 * 
	 * @param bombtype 附加在事件名后
	 * @param bomblevel 对应自己的当前级别
	 */
	public void upgrade_bomb(Activity act,int bombtype,int bomblevel) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("bomblevel", String.valueOf(bomblevel));
		// The type number is appended to the event name, so bombtype 3 sends "upgrade_bomb3" with
		// bomblevel in the map.
		UMGameAgent.onEvent(act, "upgrade_bomb"+bombtype, map);
	}
	
	public void setPlayerinfo() {
		
	}
	
	public void break_drop(Activity act,String itemtype,int num) {
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("itemtype", String.valueOf(itemtype));
		 map.put("num", String.valueOf(num));
		 UMGameAgent.onEvent(act, "break_drop", map);
	}
	public void endless_drop(Activity act,String itemtype,int num) {
		Map<String, String> map = new HashMap<String, String>();
		// Here, as in sell, the item type is the key, whereas break_drop stores it under the fixed
		// "itemtype" key.
		map.put(itemtype, String.valueOf(num));
		UMGameAgent.onEvent(act, "endless_drop", map);
	}
	public void sell(Activity act,String itemtype,int num) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(itemtype, String.valueOf(num));
		UMGameAgent.onEvent(act, "sell", map);
	}
	
	
}
