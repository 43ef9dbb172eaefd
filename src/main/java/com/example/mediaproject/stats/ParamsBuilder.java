/*
 * Maps the Chinese label of a tapped button or media category to the six-digit action code sent in
 * user action logs. The constructor fills a list of single-entry maps once, and getCode scans all
 * of them for a label matching exactly. When the share flag is set, the "(微信分享)" prefix is added
 * first, so a label resolves to its separate share code. A label with no entry gives the empty
 * string.
 */
package com.example.mediaproject.stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * user_action_log的act_type字段生成类
 * 
 */
public class ParamsBuilder {
	/**
	 * key 为中文，如按钮文字
	 * value为对应编码
	 */
	private List<HashMap<String, String>> codeMaps = null;
	/**
	 * The list must exist before initCodes runs, since initCodes only appends to it.
	 */
	public ParamsBuilder() {
		codeMaps = new ArrayList<HashMap<String, String>>();
		initCodes();
	}

	/**
	 * 根据按钮名获取编码
	 * @param name 按钮名
	 * @param wechatShare 是否为微信分享
	 * @return 编码，找不到时为空串
	 */
	public String getCode(String name,boolean wechatShare) {
		String result = "";
		// The prefix selects the share variant of a label. For example, getCode("进站区", true) looks
		// up "(微信分享)进站区" and returns "000026", while getCode("进站区", false) returns "000003".
		if (wechatShare) {
			name="(微信分享)"+name;
		}
		// Every map is scanned with no early exit. If two entries shared a key, the later one in
		// the list would win.
		for (int i = 0; i < codeMaps.size(); i++) {
			for (Map.Entry<String,String> entry:codeMaps.get(i).entrySet()){
				// A null name throws NullPointerException here. With wechatShare true it has
				// already become "(微信分享)null", which matches nothing and yields "".
				if (name.equals(entry.getKey())) {
					result = entry.getValue();
				}
			
			}	
		}
		// The empty string means no match; QueryLoader.upload skips uploading for an empty action
		// type.
		return result;
	}
	
	/**
	 * 根据按钮名获取编码
	 * @param name 按钮名
	 * @return 编码，找不到时为空串
	 */
	public String getCode(String name) {
		// Same scan as the two-argument version but without the prefix, so share codes can only be
		// reached by passing the full prefixed label.
		String result = "";
		for (int i = 0; i < codeMaps.size(); i++) {
			for (Map.Entry<String,String> entry:codeMaps.get(i).entrySet()){
				// Keys must match exactly, including full-width characters and symbols such as "&"
				// in "梯楣&门楣".
				if (name.equals(entry.getKey())) {
					result = entry.getValue();
				}
			
			}	
		}
		return result;
	}

	/**
	 * 初始化CODE
	 */
	private void initCodes() {
		// Each map holds one label and its code. Since every map is scanned, list order affects
		// results only if a key were repeated.
		HashMap<String,String> hashMap1=new HashMap<String, String>();
		hashMap1.put("登录", "000001");
		codeMaps.add(hashMap1);
		  // Codes need not follow list order: "进站区" (000003) is added before "售票区" (000002).
		  HashMap<String,String> hashMap3=new HashMap<String, String>();
		   hashMap3.put("进站区", "000003");
		   codeMaps.add(hashMap3);
		   HashMap<String,String> hashMap2=new HashMap<String, String>();
		   hashMap2.put("售票区", "000002");
		   codeMaps.add(hashMap2);
		   HashMap<String,String> hashMap4=new HashMap<String, String>();
		   hashMap4.put("候车区", "000004");
		   codeMaps.add(hashMap4);
		   HashMap<String,String> hashMap5=new HashMap<String, String>();
		   hashMap5.put("出站区", "000005");
		   codeMaps.add(hashMap5);
		   HashMap<String,String> hashMap6=new HashMap<String, String>();
		   hashMap6.put("挂旗", "000006");
		   codeMaps.add(hashMap6);
		   HashMap<String,String> hashMap7=new HashMap<String, String>();
		   hashMap7.put("高铁大站", "000007");
		   codeMaps.add(hashMap7);
		   HashMap<String,String> hashMap8=new HashMap<String, String>();
		   hashMap8.put("楼宇大屏", "000008");
		   codeMaps.add(hashMap8);
		   HashMap<String,String> hashMap9=new HashMap<String, String>();
		   hashMap9.put("高速大牌", "000009");
		   codeMaps.add(hashMap9);
		   HashMap<String,String> hashMap10=new HashMap<String, String>();
		   hashMap10.put("城市户外", "000010");
		   codeMaps.add(hashMap10);
		   HashMap<String,String> hashMap11=new HashMap<String, String>();
		   hashMap11.put("机场媒体", "000011");
		   codeMaps.add(hashMap11);
		   HashMap<String,String> hashMap12=new HashMap<String, String>();
		   hashMap12.put("电视媒体", "000012");
		   codeMaps.add(hashMap12);
		   HashMap<String,String> hashMap13=new HashMap<String, String>();
		   hashMap13.put("LED", "000013");
		   codeMaps.add(hashMap13);
		   HashMap<String,String> hashMap14=new HashMap<String, String>();
		   hashMap14.put("座椅", "000014");
		   codeMaps.add(hashMap14);
		   HashMap<String,String> hashMap15=new HashMap<String, String>();
		   hashMap15.put("检票口", "000015");
		   codeMaps.add(hashMap15);
		   HashMap<String,String> hashMap16=new HashMap<String, String>();
		   hashMap16.put("站台区", "000016");
		   codeMaps.add(hashMap16);
		   HashMap<String,String> hashMap17=new HashMap<String, String>();
		   hashMap17.put("梯楣&门楣", "000017");
		   codeMaps.add(hashMap17);
		   HashMap<String,String> hashMap18=new HashMap<String, String>();
		   hashMap18.put("刷屏", "000018");
		   codeMaps.add(hashMap18);
		   HashMap<String, String> hashMap30 = new HashMap<String, String>();
		   hashMap30.put("关于我们", "000019");
		   codeMaps.add(hashMap30);
		   HashMap<String, String> hashMap31 = new HashMap<String, String>();
		   hashMap31.put("招贤纳士", "000020");
		   codeMaps.add(hashMap31);
		   HashMap<String, String> hashMap32 = new HashMap<String, String>();
		   hashMap32.put("代理加盟", "000021");
		   codeMaps.add(hashMap32);
		   HashMap<String, String> hashMap33 = new HashMap<String, String>();
		   hashMap33.put("宣传片入口", "000022");
		   codeMaps.add(hashMap33);
		   HashMap<String, String> hashMap34 = new HashMap<String, String>();
		   hashMap34.put("成功案例", "000023");
		   codeMaps.add(hashMap34);
		   HashMap<String, String> hashMap35 = new HashMap<String, String>();
		   hashMap35.put("我的需求", "000024");
		   codeMaps.add(hashMap35);
		   // Share entries have their own codes, which also do not follow label order: "(微信分享)售票区"
		   // is 000025 and "(微信分享)进站区" is 000026.
		   HashMap<String, String> wcbill1 = new HashMap<String, String>();
		   wcbill1.put("(微信分享)进站区", "000026");
		   codeMaps.add(wcbill1);
		   HashMap<String, String> wcbill2 = new HashMap<String, String>();
		   wcbill2.put("(微信分享)售票区", "000025");
		   codeMaps.add(wcbill2);
		   HashMap<String, String> wcbill3 = new HashMap<String, String>();
		   wcbill3.put("(微信分享)候车区", "000027");
		   codeMaps.add(wcbill3);
		   HashMap<String, String> wcbill4 = new HashMap<String, String>();
		   wcbill4.put("(微信分享)出站区", "000028");
		   codeMaps.add(wcbill4);
		   HashMap<String, String> wcbill5 = new HashMap<String, String>();
		   wcbill5.put("(微信分享)挂旗", "000029");
		   codeMaps.add(wcbill5);
		   HashMap<String, String> wcbill6 = new HashMap<String, String>();
		   wcbill6.put("(微信分享)高铁大站", "000030");
		   codeMaps.add(wcbill6);
		   HashMap<String, String> wcbill7 = new HashMap<String, String>();
		   wcbill7.put("(微信分享)楼宇大屏", "000031");
		   codeMaps.add(wcbill7);
		   HashMap<String, String> wcbill8 = new HashMap<String, String>();
		   wcbill8.put("(微信分享)高速大牌", "000032");
		   codeMaps.add(wcbill8);
		   HashMap<String, String> wcbill9 = new HashMap<String, String>();
		   wcbill9.put("(微信分享)城市户外", "000033");
		   codeMaps.add(wcbill9);
		   HashMap<String, String> wcbill10 = new HashMap<String, String>();
		   wcbill10.put("(微信分享)机场媒体", "000034");
		   codeMaps.add(wcbill10);
		   HashMap<String, String> wcbill11 = new HashMap<String, String>();
		   wcbill11.put("(微信分享)电视媒体", "000035");
		   codeMaps.add(wcbill11);
		   HashMap<String, String> wcbill12= new HashMap<String, String>();
		   wcbill12.put(	"(微信分享)LED", "000036");
		   codeMaps.add(wcbill12);
		   HashMap<String, String> wcbill13= new HashMap<String, String>();
			   wcbill13.put("(微信分享)座椅", "000037");
			   codeMaps.add(wcbill13);
			   HashMap<String, String> wcbill14= new HashMap<String, String>();
				   wcbill14.put("(微信分享)检票口", "000038");
				   codeMaps.add(wcbill14);
				   HashMap<String, String> wcbill15= new HashMap<String, String>();
					   wcbill15.put("(微信分享)站台区", "000039");
					   codeMaps.add(wcbill15);
					   HashMap<String, String> wcbill16= new HashMap<String, String>();
						   wcbill16.put("(微信分享)梯楣&门楣", "000040");
						   codeMaps.add(wcbill16);
						   HashMap<String, String> wcbill17= new HashMap<String, String>();
							   wcbill17.put("(微信分享)刷屏", "000041");
							   codeMaps.add(wcbill17);
	}

}
