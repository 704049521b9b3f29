/*
 * Receives JSON commands from the game engine. common_java parses the string, reads its integer
 * callType and dispatches to login, purchase, sharing, achievement, push-registration, leaderboard
 * and browser handlers. Most handlers delegate to static MainActivity methods or the Function
 * singleton, so MainActivity.act must already be set by MainActivity.onCreate. Results come back
 * later through MainActivity.JaveCallback rather than as return values. A missing key or a
 * non-numeric callType throws to the caller, and an unrecognized callType does nothing.
 */
package org.cocos2dx.act;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belrador.fb.FacebookShareUrlCallback;
import com.belrador.gamesdk.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity {
	static public String getIMEI()
	{   
		// Reads the device id through the running activity's TelephonyManager, which relies on
		// MainActivity.act being set; the value is logged before it is returned.
		TelephonyManager telephonyManager=(TelephonyManager)MainActivity.act.getSystemService(Context.TELEPHONY_SERVICE);
	    String _sIMEI = telephonyManager.getDeviceId();
	    Log.e("Unity","_sIMEI = "+_sIMEI);
		return  _sIMEI;
	}	
	static public void common_java(String TJsonData) throws NumberFormatException, JSONException {
		Log.e("Unity","TJsonData:"+TJsonData);
		JSONObject JsonDataObj = new JSONObject(TJsonData);
		// getInt throws JSONException when callType is absent or not numeric, and the exception
		// propagates because this method declares it.
		int callType =  JsonDataObj.getInt("callType");
		switch (callType) {
		/***********       FB_101     ****************
		 * exState = 101=FBLogin 
		 */
		case 101:
			// The login outcome is reported later through JaveCallback with code 101 from the
			// callback in MainActivity.facebookLogin.
			MainActivity.facebookLogin();
			break;
			
		/*********** GooglePay_102 ****************
		 * exState = 102=GooglePay 
		 * {"UID":"...","userName":"...","id":"1"}
		 * callback_102{
		 *      "result":true,  true是成功 false是失败 
		 * }
		 */
		case 102:
			playerPayBuy(JsonDataObj);
			break;
			
		/*********** facebook_share_104 ****************
		 * exState = 104=Facebook share 
		 *    {	"title" ： "分享标题", 	"caption":"caption",  	"description":"分享描述",  	"filePath":"图片路径"	}
		 */
		case 104:
			// All four keys must be present, or getString throws before sharing starts.
			String  title=JsonDataObj.getString("title");
			String  caption=JsonDataObj.getString("caption");
			String  description=JsonDataObj.getString("description");
			String  filePath=JsonDataObj.getString("filePath");
			// The share callbacks have empty bodies, so no share outcome is sent back to the
			// engine.
			Function.getInstance().shareFB(title, description, "http://www.gamestudio.example/goddess/ad/ios.html?sceneId=zlwznuOD", new FacebookShareUrlCallback() {
				
				@Override
				public void success() {
					
				}
				@Override
				public void fail() {
					
				}
				
				@Override
				public void cancel() {
					
				}
			});
			break;
			
		/*********** GOOGLEGAME_105 ****************
		 * exState = 105=GoogleGameAchievement 
		 *    {	 "index" ： "索引"		}
		 * 
		 */
			
		case 105:
			String achievementID=JsonDataObj.getString("index");
			Function.getInstance().unlockGoogleGameAchievements(achievementID);
			break;
			
		/*********** GCM_106 ****************
		 * exState = 106 
		 *    {	 "UID" ： "..."		}
		 * 
		 */
			
		case 106:
			// The UID goes to MainActivity.setGCM, which uploads it for push messaging together
			// with the fixed game id and key.
			String playerId=JsonDataObj.getString("UID");
			MainActivity.setGCM(playerId);
			break;
			
		/*********** Leaderboard_107 ***************
		 * exState = 107 
		 *    {	 "type":"1"  "count":"1000"	}
		 * 
		 */
			
	    case 107:
			int type=JsonDataObj.getInt("type");	
			int count=JsonDataObj.getInt("count");
			// Types 1 and 2 each select one of two fixed leaderboard ids; any other type submits
			// no score.
			if(type==1){
				MainActivity.updateGoogleGameLeaderboardScore("CgkIs9-i_NgDEAIQHw", count);
			}else if(type==2){
				MainActivity.updateGoogleGameLeaderboardScore("CgkIs9-i_NgDEAIQTA", count);
			}
			break;
			
	    /***********       OpenBrowser_108      ***************
         * exState = 108OpenBrowser 
         * type=1     打开本游戏的商店页面
         * 其他       打开 "openUrl"
         */
        case 108:
            int _type = JsonDataObj.getInt("type");
            // Type 1 opens the game's own store page through a market URI; any other value
            // requires an openUrl key, or getString throws.
            if (_type == 1) {
                String openUrl = "market://details?id=com.mivador.onlinemmo.goddess.hoodle";
                MainActivity.openWeb(openUrl);
            } else {
                String openUrl = JsonDataObj.getString("openUrl");
                MainActivity.openWeb(openUrl);
            }
            break;

        /***********       GOOGLEGAME_109     ****************
         * exState = 109
         * { "type":"2" } // 1、3排行榜 2成就
         */

        case 109:
            int   screenType=JsonDataObj.getInt("type");
           // Type 1 shows the board that case 107 updates for type 2, and type 3 shows the board
           // updated for type 1. Type 2 shows achievements, and other values do nothing.
           if(screenType==1){
               MainActivity.OpenGoogleGameLeaderboard("CgkIs9-i_NgDEAIQTA");  
           }else  if(screenType==2){
               MainActivity.OpenGoogleGameAchievements();
           }else  if(screenType==3){
        	   MainActivity.OpenGoogleGameLeaderboard("CgkIs9-i_NgDEAIQHw"); 
           }
           
            break;


		
		}
	}
	
	public static void playerPayBuy(JSONObject JsonDataObj) throws JSONException {
		Log.e("Unity","102 支付测试");		
		String  uid=JsonDataObj.getString("UID");
		// The id arrives as a string and is parsed to an int, e.g. "3" becomes 3 and selects
		// goddess_hoodle.003. A non-numeric id throws NumberFormatException.
		int  Payid=Integer.parseInt(JsonDataObj.getString("id"));
		String  userName=JsonDataObj.getString("userName");
		// Ids 1 to 6 map to .001 to .006, and ids 10 and 11 map to .1013 and .1011. Any other id
		// starts no purchase, so no 102 callback follows.
		switch(Payid){
		case 1:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.001", "0",userName, "");
			break;
		}case 2:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.002", "0",userName, "");
			break;
		}case 3:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.003", "0",userName, "");
			break;
		}case 4:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.004", "0",userName, "");
			break;
		}case 5:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.005", "0",userName, "");
			break;
		}case 6:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.006", "0",userName, "");
			break;
		}
		case 10:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.1013", "0",userName, "");
			break;
		}
		case 11:{
			Function.getInstance().GooglePayBuy(uid, "goddess_hoodle.1011", "0",userName, "");
			break;
		}		
		}
	}
	


}
