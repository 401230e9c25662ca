/*
 * Reads and writes small user and session values in one named store, sp_name, through SPManager,
 * with one key string per value. Each getter and setter pair shares a key, so a value written by a
 * setter comes back from the matching getter. The store is looked up by name on every call, and
 * static and instance accessors reach the same store. Province, country and city getters pass a
 * fixed default for when nothing is stored; the rest take SPManager's own default.
 */
package com.drariren.doctor.manager;

import com.lib.utils.SPManager;

public class AppPreferenceManager {
    public static String AMAP_CODE = "AMAP_CODE";
    public static String AMAP_LAT = "AMAP_LAT";
    public static String AMAP_LNG = "AMAP_LNG";
    private static String IS_ASSISTANT = "IS_ASSISTANT";



    private static AppPreferenceManager sQDPreferenceManager;
    /**
     * Name of the one store that every accessor opens; changing it leaves values saved under the
     * old name unreachable through these methods.
     */
    private static String sp_name = "AppPreferenceManager";

    /**
     * 这是处方单地址的key
     */
    private static String prescription_address_id = "prescription_address_id";

    /**
     * 这是roomname的key
     */
    private static String ROOMNAME= "roomName";

    /**
     * 这是roomId的key
     */
    private static String ROOMID= "roomId";

    /**
     * 这是选择的医院的key
     */
    private static String HOSPITAL= "doctor_hospital";


    /**
     * 这是电子签名的key
     */
    private static String Signature= "electronicSignature";

    private AppPreferenceManager() {

    }


    private static String signCard = "signCard";
    private static String signName = "signName";
    private static String signMobile = "signMobile";

    private static String authStatus = "authStatus";
    private static String authHintMsg = "authHintMsg";
    private String PROVINCE = "PROVINCE";
    private String ADDRESS = "ADDRESS";
    private String COUNTRY = "COUNTRY";
    private String CITY = "CITY";





    /**
     * Lazily creates the single instance. Its fields are only key names, so every stored value
     * lives in SPManager, not in this object.
     */
    public static final AppPreferenceManager getInstance() {
        if (sQDPreferenceManager == null) {
            sQDPreferenceManager = new AppPreferenceManager();
        }
        return sQDPreferenceManager;
    }

    private String PHARMACY = "PHARMACY";
    public String getPharmacy() {
        return SPManager.get(sp_name).getString(PHARMACY);
    }

    public void setPharmacy(String val) {
        // Written to the same named store getPharmacy reads from.
        SPManager.get(sp_name).putString(PHARMACY, val);
    }


    /**
     * Boolean flags call getBoolean without an explicit default, so an unset key yields
     * SPManager's default.
     */
    public boolean getIsAssistant() {
        return SPManager.get(sp_name).getBoolean(IS_ASSISTANT);
    }

    public void setIsAssistant(boolean val) {
        SPManager.get(sp_name).putBoolean(IS_ASSISTANT, val);
    }


    public String getPrescriptionAddressId() {
        return SPManager.get(sp_name).getString(prescription_address_id);
    }

    public void setPrescriptionAddressId(String val) {
        SPManager.get(sp_name).putString(prescription_address_id, val);
    }

    /**
     * Static, so it can be called without getInstance, but it reads the same sp_name store as the
     * instance accessors.
     */
    public static String  getRoomName() {
        return SPManager.get(sp_name).getString(ROOMNAME);
    }

    public static void setRoomName(String val) {
        SPManager.get(sp_name).putString(ROOMNAME, val);
    }

    public String  getRoomId() {
        return SPManager.get(sp_name).getString(ROOMID);
    }

    public void setRoomId(String val) {
        SPManager.get(sp_name).putString(ROOMID, val);
    }

    public String  getHospital() {
        return SPManager.get(sp_name).getString(HOSPITAL);
    }

    public void setHospital(String val) {
        SPManager.get(sp_name).putString(HOSPITAL, val);
    }

    /**
     * Returns a boolean flag stored under the electronicSignature key, not signature data itself.
     */
    public boolean getSignature() {
        return SPManager.get(sp_name).getBoolean(Signature);
    }

    public void setSignature(boolean val) {
        SPManager.get(sp_name).putBoolean(Signature, val);
    }

    public String getSignCard() {
        return SPManager.get(sp_name).getString(signCard);
    }

    public void setSignCard(String val) {
        SPManager.get(sp_name).putString(signCard, val);
    }

    public String getSignName() {
        return SPManager.get(sp_name).getString(signName);
    }

    public void setSignName(String val) {
        SPManager.get(sp_name).putString(signName, val);
    }

    public String getSignMobile() {
        return SPManager.get(sp_name).getString(signMobile);
    }

    public void setSignMobile(String val) {
        SPManager.get(sp_name).putString(signMobile, val);
    }

    /**
     * Auth status and hint message are static like the room name, and they are stored as strings.
     */
    public static String  getAuthStatus() {
        return SPManager.get(sp_name).getString(authStatus);
    }

    public static void setAuthStatus(String val) {
        SPManager.get(sp_name).putString(authStatus, val);
    }

    public static String  getAuthHintMsg() {
        return SPManager.get(sp_name).getString(authHintMsg);
    }

    public static void setAuthHintMsg(String val) {
        SPManager.get(sp_name).putString(authHintMsg, val);
    }

    public String  getAmapCode() {
        return SPManager.get(sp_name).getString(AMAP_CODE);
    }

    public void setAmapCode(String val) {
        SPManager.get(sp_name).putString(AMAP_CODE, val);
    }

    /**
     * Stored as text; AppManager.goMap parses this with Double.parseDouble and substitutes a fixed
     * value when it is empty.
     */
    public String  getAmapLat() {
        return SPManager.get(sp_name).getString(AMAP_LAT);
    }

    public void setAmapLat(String val) {
        SPManager.get(sp_name).putString(AMAP_LAT, val);
    }

    public String  getAmapLng() {
        return SPManager.get(sp_name).getString(AMAP_LNG);
    }

    public void setAmapLng(String val) {
        SPManager.get(sp_name).putString(AMAP_LNG, val);
    }

    /**
     * The two-argument getString returns the given default when the key is unset; province and
     * city share the same default text.
     */
    public String getProvince(){
        return SPManager.get(sp_name).getString(PROVINCE,"北京市");
    }

    public void setProvince(String val){
        SPManager.get(sp_name).putString(PROVINCE,val);
    }

    /**
     * Unlike province, city and country, the address getter has no explicit default.
     */
    public String getAddress(){
        return SPManager.get(sp_name).getString(ADDRESS);
    }

    public void setAddress(String val){
        SPManager.get(sp_name).putString(ADDRESS,val);
    }


    /**
     * Country likewise falls back to a fixed default when nothing is stored.
     */
    public String getCountry(){
        return SPManager.get(sp_name).getString(COUNTRY,"中国");
    }

    public void setCountry(String val){
        SPManager.get(sp_name).putString(COUNTRY,val);
    }


    public String getCity(){
        return SPManager.get(sp_name).getString(CITY,"北京市");
    }

    public void setCity(String val){
        SPManager.get(sp_name).putString(CITY,val);
    }



}
