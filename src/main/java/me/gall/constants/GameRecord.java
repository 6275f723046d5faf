/*
 * Holds one game record (mode, title, grade, type, content, end position and an item table) and
 * turns arrays of records into a compact JSON-like text. toJson writes each record as a brace
 * block of key:value pairs. appendFields calls toJson for the seventeen record groups in GameData
 * and joins the pieces, placing each comma by looking at the last character already written. The
 * other static helpers copy arrays, while copyFrom, allocItems and reset change one record's
 * fields in place.
 */
package me.gall.constants;

import java.lang.reflect.Array;

public class GameRecord implements Constants
{
 public static String openTag="{c:[";
 static String closeTag="]}";
 int mode=0;
 int grade=0;
 int type=0;
 int endPos=0;
 /**
  * Rows read by toJson; allocItems makes each row two columns wide and zero-filled, and copyFrom
  * shares this array rather than copying it.
  */
 int items[][]=null;
	String title=null;
	String content=null;
	
	/**
	 * Writes key:'value' with a trailing comma; a null value is appended as the text null.
	 */
	private static String pairStr(String key,String value){
		return new StringBuilder().append(key).append(":'").append(value).append("',").toString();
	}
	private static String pairInt(int key,int value){
		return new StringBuilder().append(key).append(":").append(value).append(",").toString();
	}
	/**
	 * Writes key:value unquoted with a trailing comma, so every field toJson writes leaves the
	 * text ending in a comma.
	 */
	private static String pairNum(String key,int value){
		return new StringBuilder().append(key).append(":").append(value).append(",").toString();
	}
	/**
	 * text must be non-empty, because charAt(-1) throws.
	 */
	static boolean notEndsWithComma(String text){
		return text.charAt(text.length()-1)!=',';
	}
	static boolean notEndsWithBracket(String text){
		return text.charAt(text.length()-1)!='[';
	}
 /**
  * Returns "" for a null or empty array, and appendFields treats that as a group to skip. After
  * the first record, records are joined with ",{", and each block ends in "}". Example: mode 1,
  * title A, grade 2, type 3, content B, endPos 4 and items {{1001,5}} give
  * {md:1,te:'A',gp:2,tp:3,cc:'B',ep:4,im:[[1001,5]]}. With null or empty items the block ends
  * ep:4,} instead.
  */
 public static String toJson(GameRecord[] records)
	{
		String json="";
	if ( records != null && records.length > 0 )
	{
		for(int i=0;i<records.length;i++){
			if(i>0){
				json+=",{";
			}else{
				json+="{";
			}
	json+=pairNum("md",records[i].mode);
	json+=pairStr("te",records[i].title);
	json+=pairNum("gp",records[i].grade);
	json+=pairNum("tp",records[i].type);
	json+=pairStr("cc",records[i].content);
	json+=pairNum("ep",records[i].endPos);
	if(records[i].items !=null && records[i].items.length>0)
	{
			json+="im:[";
			// Each row is scanned value by value. A row {1002,7} after the first row adds ,[1002
			// and then ,7], so a row holding one value above 1000 and one positive value becomes
			// one [a,b] pair.
			for(int m=0;m< records[i].items.length;m++)
			{
				for(int n=0;n< records[i].items[m].length;n++)
				{
							// values above 1000 open a new group, other positive values close it
							if (records[i].items[m][n]>1000)
							{
								// The comma test uses the row index, so only a group opened in row
								// 0 goes without a leading comma.
								if (m > 0)
									json+=(","+"["+ records[i].items[m][n]);
								else
									json+=("["+ records[i].items[m][n]);
							}
							else if(records[i].items[m][n]>0)
							{
								json+=("," + records[i].items[m][n] + "]");
							}
							else
							{
								json+=("");
							}
				}
			}
		json+=("]");
		}
		json+="}";
	}}
		return json;}
   /**
    * Joins the two byte arrays by decoding each with the platform default charset and encoding the
    * joined text again.
    */
   static byte[] concatBytes(byte[] data1, byte[] data2) {
       return (new String(data1)+new String(data2)).getBytes();
   }
	/**
	 * Builds "{c:[" plus groups 1 to 17 plus "]}". A comma goes before a group only when that
	 * group's JSON is non-empty and json does not already end in ',' or '['. Starting from openTag,
	 * the first group therefore gets no leading comma.
	 */
	public static String appendFields( String json){
	// json must be non-empty when it arrives, and the seventeen blocks below repeat one pattern.
	// Because toJson output ends in '}', every later non-empty group gets a comma, while an empty
	// group adds nothing and leaves the last character as it was. Example: starting from "{c:[",
	// an empty group 1 followed by "{...}" for group 2 gives "{c:[{...}", and "{...}" for group 3
	// then gives "{c:[{...},{...}".
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup1).equals("")){
			json+=","+toJson(GameData.recordGroup1);
		}else{
			json+=toJson(GameData.recordGroup1);
		}
	}else{
		json+=toJson(GameData.recordGroup1);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup2).equals("")){
			json+=","+toJson(GameData.recordGroup2);
		}else{
			json+=toJson(GameData.recordGroup2);
		}
	}else{
		json+=toJson(GameData.recordGroup2);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup3).equals("")){
			json+=","+toJson(GameData.recordGroup3);
		}else{
			json+=toJson(GameData.recordGroup3);
		}
	}else{
		json+=toJson(GameData.recordGroup3);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup4).equals("")){
			json+=","+toJson(GameData.recordGroup4);
		}else{
			json+=toJson(GameData.recordGroup4);
		}
	}else{
		json+=toJson(GameData.recordGroup4);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup5).equals("")){
			json+=","+toJson(GameData.recordGroup5);
		}else{
			json+=toJson(GameData.recordGroup5);
		}
	}else{
		json+=toJson(GameData.recordGroup5);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup6).equals("")){
			json+=","+toJson(GameData.recordGroup6);
		}else{
			json+=toJson(GameData.recordGroup6);
		}
	}else{
		json+=toJson(GameData.recordGroup6);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup7).equals("")){
			json+=","+toJson(GameData.recordGroup7);
		}else{
			json+=toJson(GameData.recordGroup7);
		}
	}else{
		json+=toJson(GameData.recordGroup7);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup8).equals("")){
			json+=","+toJson(GameData.recordGroup8);
		}else{
			json+=toJson(GameData.recordGroup8);
		}
	}else{
		json+=toJson(GameData.recordGroup8);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup9).equals("")){
			json+=","+toJson(GameData.recordGroup9);
		}else{
			json+=toJson(GameData.recordGroup9);
		}
	}else{
		json+=toJson(GameData.recordGroup9);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup10).equals("")){
			json+=","+toJson(GameData.recordGroup10);
		}else{
			json+=toJson(GameData.recordGroup10);
		}
	}else{
		json+=toJson(GameData.recordGroup10);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup11).equals("")){
			json+=","+toJson(GameData.recordGroup11);
		}else{
			json+=toJson(GameData.recordGroup11);
		}
	}else{
		json+=toJson(GameData.recordGroup11);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup12).equals("")){
			json+=","+toJson(GameData.recordGroup12);
		}else{
			json+=toJson(GameData.recordGroup12);
		}
	}else{
		json+=toJson(GameData.recordGroup12);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup13).equals("")){
			json+=","+toJson(GameData.recordGroup13);
		}else{
			json+=toJson(GameData.recordGroup13);
		}
	}else{
		json+=toJson(GameData.recordGroup13);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup14).equals("")){
			json+=","+toJson(GameData.recordGroup14);
		}else{
			json+=toJson(GameData.recordGroup14);
		}
	}else{
		json+=toJson(GameData.recordGroup14);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup15).equals("")){
			json+=","+toJson(GameData.recordGroup15);
		}else{
			json+=toJson(GameData.recordGroup15);
		}
	}else{
		json+=toJson(GameData.recordGroup15);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup16).equals("")){
			json+=","+toJson(GameData.recordGroup16);
		}else{
			json+=toJson(GameData.recordGroup16);
		}
	}else{
		json+=toJson(GameData.recordGroup16);
	}
	if(notEndsWithComma(json)&&notEndsWithBracket(json)){
		if(!toJson(GameData.recordGroup17).equals("")){
			json+=","+toJson(GameData.recordGroup17);
		}else{
			json+=toJson(GameData.recordGroup17);
		}
	}else{
		json+=toJson(GameData.recordGroup17);
	}
	
	json+=closeTag;
	return json;
	}
 /**
  * Calls GameData.markDirty(true, 23) and returns 0 in every case.
  */
 public static int unlock(boolean state){
	 GameData.markDirty(true, 23);
    return 0;
 }
	/**
	 * Makes a deep copy with a new outer array and new rows of the same lengths, so jagged rows
	 * stay jagged; a null src or a null row throws NullPointerException.
	 */
	static int[][] copy2D(int src[][]) {
		int ret[][] = new int[src.length][];
		for (int i = 0; i < src.length; i++) {
			ret[i] = new int[src[i].length];
			for (int j = 0; j < src[i].length; j++) {
				ret[i][j] = src[i][j];
			}
		}
		return ret;
	}
	/**
	 * Copies the references into a new array of the same length; the String objects themselves are
	 * shared.
	 */
	static String[] copyStrings(String src[]) {
		String ret[] = new String[src.length];
		for (int i = 0; i < src.length; i++) {
			ret[i] = src[i];
		}
		return ret;
	}
	static int[] copyInts(int src[]) {
		int ret[] = new int[src.length];
		for (int i = 0; i < src.length; i++) {
			ret[i] = src[i];
		}
		return ret;
	}
	/**
	 * Copies every field, but items is assigned by reference, so both records hold the same rows
	 * until one is replaced; copy2D would give separate rows.
	 */
	void copyFrom(GameRecord src) {
		mode = src.mode;
		grade = src.grade;
		type = src.type;
		endPos = src.endPos;
		items = src.items;
		title = src.title;
		content = src.content;
	}
	/**
	 * Creates a rowCount-by-2 int array filled with zeros.
	 */
	public void allocItems(int rowCount) {
		final int dimensions[] = new int[] {
				rowCount, 2
		};
		// Array.newInstance with the dimensions {rowCount, 2} creates int[rowCount][2]; a negative
		// rowCount throws NegativeArraySizeException.
		items = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
	}

	/**
	 * Puts every field back to its declared initial value, zero or null; each check only skips a
	 * write that would change nothing.
	 */
	void reset() {
		if (mode != 0)
			mode = 0;
		if (grade != 0)
			grade = 0;
		if (type != 0)
			type = 0;
		if (endPos != 0)
			endPos = 0;

		if (title != null)
			title = null;
		if (content != null)
			content = null;
		if (items != null)
			items = null;
	}
}
