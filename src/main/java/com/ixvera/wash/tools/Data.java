/*
 * Holds process-wide static state and lookup tables for the shop screens. The mutable fields carry
 * cart item ids, payment types, the shop being viewed and a Handler, all shared by whatever code
 * reads or assigns them. The final arrays pair drawable resource ids with display names by index
 * for each clothing group.
 */
package com.ixvera.wash.tools;

import android.os.Handler;

import com.ixvera.wash.R;

import java.util.ArrayList;
import java.util.List;

public class Data {
	// ###################店铺物品,服务的临时数据结构####################################
	public static List<String> datebase_goods_id=new ArrayList<String>();//购物车的id数据结构
	public static List<String> datebase_goods_pay_type_Id=new ArrayList<String>();//购物车的付款方式数据结构type
	/**
	 * The three shop fields and the handler stay null until some code assigns them, so readers
	 * must handle null.
	 */
	public static String shop_map_id = null;// 进入店铺的防map
	public static String shop_map_name=null;// 进入店铺的防map
	public static String shop_map_phone=null;// 进入店铺的防map
	public static Handler handler = null;
	// ###############图片加载 数据 显示 TITLE 和 TITLE对应的图片################
	public static final String[] TITLE={"衬衫","西装","裙子","外套","裤子","背包","纺织品","领带","毛巾","礼服","床品洗护","酒店用品"};
	/**
	 * Each image array pairs index-for-index with the names array after it; for example, SHIRTS[2]
	 * is p_evening_shirt and SHIRTNAMES[2] is "Dinner Shirt". An entry added to one array needs an
	 * entry at the same index in the other.
	 */
	public static final int[] SHIRTS = { R.drawable.p_shirt_hanger,R.drawable.p_shirt_folded,R.drawable.p_evening_shirt,R.drawable.p_silk_shirt,R.drawable.p_blouse,R.drawable.p_silk_blouse};
	public static final String[] SHIRTNAMES={"Hung Shirt","Folded Shirt","Dinner Shirt","Silk Shirt","Blouse","Silk Blouse"};
	public static final int[] SUITS = { R.drawable.p_twosuits,R.drawable.p_threesuits,R.drawable.p_evening_suit,R.drawable.p_waistcoat,R.drawable.p_kilt};
	public static final String[] SUITNAMES={"2Piece Suit","3 Piece Suit","Dinner Suit","Waistcoat","Kilt"};
	public static final int[] SKIRTS={R.drawable.p_dress,R.drawable.p_dress_with_trim,R.drawable.p_skirt,R.drawable.p_beaded_skirt,R.drawable.p_silk_skirt};
	public static final String[] SKIRTNAMES={"Dress","Dress with trim","Skirt","Skirt with trim","Silk Skirt"};
	public static final int[] OUTDOORS={R.drawable.p_jacket,R.drawable.p_beaded_jacket,R.drawable.p_raincoat,R.drawable.p_overcoat};
	public static final String[] OUTDOORNAMES={"Jacket","Jacket with trim","Rain Coat","Overcoat"};
	public static final int[] TROUSERS={R.drawable.p_trousers,R.drawable.p_silk_trousers};
	public static final String[] TROUSERNAMES={"Trousers","Silk Trousers"};
	public static final int[] KNITWEARS = {R.drawable.p_knitwear,R.drawable.p_heavy_knitwear};
	public static final String [] KNITWEARNAMES={"Light Knitwear","Heavy Knitwear"};
	public static final int[] TIES ={R.drawable.p_tie,R.drawable.p_scarf};
	public static final String[] TIENAMES={"Tie","Scarf"};
	public static final int[] TOWELLINGS={R.drawable.p_dressing_gown,R.drawable.p_bath_towel,R.drawable.p_hand_towel,R.drawable.p_bathmat};
	public static final String[] TOWELLINGNAMES={"Dressing Gown","Bath Towel","Hand Towel","Bath Mat"};
	/**
	 * There are fifteen ids matching the fifteen BEDDINGNAMES: index 3, p_bed_sheet_queen, shows
	 * as "King/Queen Bed Sheet", and index 13, p_king_bed, shows as "King/Queen Bed Set".
	 */
	public static final int[] BEDDINGS={R.drawable.p_pillow_case,R.drawable.p_bed_sheet_single,R.drawable.p_bed_sheet_double,R.drawable.p_bed_sheet_queen,
		R.drawable.p_duvet_cover_single,R.drawable.p_duvet_cover_double,R.drawable.p_duvet_cover_queen,R.drawable.p_pillow,
		R.drawable.p_duvet_single,R.drawable.p_duvet_double,R.drawable.p_duvet_queen,R.drawable.p_single_bed,
		R.drawable.p_double_bed,R.drawable.p_king_bed,R.drawable.p_blanket};
	public static final String[] BEDDINGNAMES={"Pillow Case","Single Bed Sheet","Double Bed Sheet","King/Queen Bed Sheet","Single Duvet Cover","Double Duvet Cover",
		"King/Queen Duvet Cover","pillow","Single Duvet","Double Duvet","King/Queen Duvet","Single Bed Set","Double Bed Set","King/Queen Bed Set","Blanket"};
	public static final int[] DININGS={R.drawable.p_tablecloths2,R.drawable.p_tablecloths3,R.drawable.p_tablecloths4};
	/**
	 * Six ids that reuse drawables from other groups, such as p_pillow_case and
	 * p_duvet_cover_queen from BEDDINGS.
	 */
	public static final int[] tuijian={R.drawable.p_2_dresses2,R.drawable.p_high_five,R.drawable.p_pillow_case,R.drawable.p_nine_to_five,R.drawable.p_tshirt,R.drawable.p_duvet_cover_queen};
	/**
	 * Declared after tuijian but pairs with DININGS, three sizes each, so DININGS[1],
	 * p_tablecloths3, shows as "3m Tablecloth".
	 */
	public static final String[] DININGNAMES={"2m Tablecloth","3m Tablecloth","4m Tablecloth"};
}
