/*
 * Keeps the logged-in user's profile in the "user" SharedPreferences file and exposes it as public
 * fields of one shared object. getInstance reloads every field from the preferences on each call,
 * so values written by the save and set methods appear in the fields on the next getInstance.
 * saveUser and saveImage also reload at once, while the other writers leave the fields as they
 * were until then. The string "null" marks a missing login: it is the default for token, userName
 * and userRole, and setTokenOut writes it back.
 */
package mole.com.gajlocation.Instance;

import android.content.Context;
import android.content.SharedPreferences;

import mole.com.gajlocation.MyApplication;

public class UserInstances {
    /**
     * Created once when the class loads; getInstance always returns this same object after
     * refreshing it.
     */
    private static UserInstances instance = new UserInstances();
    public String token;
    public String userName;
    public String userRole;
    public String mobileNo;
    public String avatar;
    public String userOffice;
    public String userTitle;
    public String policeNo;
    public String point;
    public String duration;
    public String  signature;
    public String sumDistance;
    public String PointTopno;
    public String disTopno;
    public String DurTopno;
    public boolean  isShow;
    /**
     * Not loaded by InstanceData, so it only holds what a caller assigns directly.
     */
    public String userId;

    public String department;

    /**
     * Reads the preferences again on every call, so any reference a caller already holds also sees
     * the new values.
     */
    public static UserInstances getInstance() {

        instance.InstanceData();
        return instance;
    }

    private  void  InstanceData()
    {
       SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Identity keys default to the string "null" so isTokenOut can detect them; counters
        // default to "0" and text to "".
        token = sharedPreferences.getString("token","null");
        userName = sharedPreferences.getString("userName","null");
        userRole = sharedPreferences.getString("userRole","null");
        mobileNo = sharedPreferences.getString("mobileNo","");
        avatar = sharedPreferences.getString("avatar","");
        userOffice =sharedPreferences.getString("officeName","");
        userTitle = sharedPreferences.getString("title","");
        department = sharedPreferences.getString("department","");
        policeNo = sharedPreferences.getString("policeNo","");
        point = sharedPreferences.getString("point","0");
        duration =sharedPreferences.getString("duration","");
        PointTopno =sharedPreferences.getString("PointTopno","");
        disTopno =sharedPreferences.getString("disTopno","0");
        DurTopno =sharedPreferences.getString("DurTopno","0");
        sumDistance = sharedPreferences.getString("sumDistance","0");
        signature = sharedPreferences.getString("signature","");
        // Defaults to true until SetNoShow stores false.
        isShow = sharedPreferences.getBoolean("isShow",true);
    }

    /**
     * Uses the fields from the last load; e.g. after setTokenOut and then getInstance, token reads
     * "null" and this returns true.
     */
    public boolean isTokenOut()
    {
        return  this.token.equals("null") || this.userName.equals("null") || this.userRole.equals("null");
    }

    /**
     * Writes only the preference; the isShow field keeps its old value until the next getInstance.
     */
    public void SetNoShow()
    {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isShow",false);
        editor.commit();
    }


    public void setTelephoneNum(String telephoneNum) {
        // Null or empty input is ignored, so this cannot clear a stored number.
        if (telephoneNum == null || telephoneNum.length() == 0) return;


        // 保存用户SharedPreferences
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mobileNo", telephoneNum);
        editor.commit();
    }

    /**
     * Stored under "callpoliceSoundList", a key InstanceData does not load into any field.
     */
    public void setCallpoliceSoundList(String callpoliceSoundList) {
        if (callpoliceSoundList == null || callpoliceSoundList.length() == 0) return;

        // 保存用户SharedPreferences
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("callpoliceSoundList", callpoliceSoundList);
        editor.commit();
    }


    /**
     * Resets only the token; userName and userRole stay stored, and the token alone is enough to
     * make isTokenOut true after the next load.
     */
    public  void setTokenOut()
    {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token","null");
        editor.commit();
    }

    /**
     * Unlike saveUser, this also writes token and signature, and it does not reload the fields;
     * e.g. a UserInfo from the 15-argument constructor puts a null token, which the editor treats
     * as removing the key, so the next load reads "null".
     */
    public void  saveUserInfo(UserInfo info)
    {
        // 保存用户SharedPreferences
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName", info.getUserName());
        editor.putString("userRole", info.getUserRole());
        editor.putString("token", info.getToken());
        editor.putString("mobileNo", info.getMobileNo());
        editor.putString("avatar", info.getAvatar());
        editor.putString("officeName", info.getUserOffice());
        editor.putString("title", info.getUserTitle());
        editor.putString("policeNo",info.getPoliceNo());
        editor.putString("point",info.getPoint());
        editor.putString("duration",info.getActiveDuration());
        editor.putString("PointTopno",info.getPointRank());
        editor.putString("disTopno",info.getDisRank());
        editor.putString("DurTopno",info.getTimeRank());
        editor.putString("sumDistance",info.getDistance());

        editor.putString("department",info.getDepartment());
        editor.putString("signature",info.getSign());
        editor.commit();
    }

    /**
     * Keeps the stored token and signature, writes the other profile keys, then reloads the fields
     * so this object shows them at once.
     */
    public void  saveUser(UserInfo info)
    {
        // 保存用户SharedPreferences
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userName", info.getUserName());
        editor.putString("userRole", info.getUserRole());
        editor.putString("mobileNo", info.getMobileNo());
        editor.putString("avatar", info.getAvatar());
        editor.putString("officeName", info.getUserOffice());
        editor.putString("title", info.getUserTitle());
        editor.putString("policeNo",info.getPoliceNo());
        editor.putString("point",info.getPoint());
        editor.putString("duration",info.getActiveDuration());
        editor.putString("PointTopno",info.getPointRank());
        editor.putString("disTopno",info.getDisRank());
        editor.putString("DurTopno",info.getTimeRank());
        editor.putString("sumDistance",info.getDistance());
        editor.putString("department",info.getDepartment());
        editor.commit();
        InstanceData();

    }
    /**
     * Reloads after the commit so the avatar field shows the new URL at once.
     */
    public void  saveImage(String url)
    {
        // 保存用户SharedPreferences
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("avatar",url);
        editor.commit();
        InstanceData();
    }
    /**
     * No reload, so the signature field changes only on the next getInstance.
     */
    public void  saveSign(String sign)
    {
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("signature",sign);
        editor.commit();
    }

    /**
     * Carries one user's profile from the caller into saveUserInfo or saveUser; only userId can
     * change after construction.
     */
    public static class UserInfo
    {
        String userId;
        String userName;
        String userRole;
        String mobileNo;
        String avatar;
        String userOffice;
        String userTitle;
        String policeNo;
        String Point;
        String ActiveDuration;
        String department;
        String pointRank;
        String disRank;
        String timeRank;
        String distance;
        String token;
        String sign;

        /**
         * Argument order differs from the fields: token comes fourth, and the three rank values
         * are stored as pointRank, disRank and timeRank.
         */
        public UserInfo (String userId,String userName,String userRole,String token,String mobileNo,String avatar,String userOffice,String userTitle,String policeNo,String point,String duration,String department,String pointTopno,String disTopno,String DurTopno,String distance,String sign)
        {
            this.userId = userId;
            this.userName = userName;
            this.userRole = userRole;
            this.token = token;
            this.mobileNo = mobileNo;
            this.avatar = avatar;
            this.userOffice = userOffice;
            this.userTitle = userTitle;
            this.policeNo = policeNo;
            this.Point = point;
            this.ActiveDuration = duration;
            this.department = department;
            pointRank = pointTopno;
            disRank = disTopno;
            timeRank = DurTopno;
            this.distance =distance;
            this.sign =sign;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Leaves token and sign null; saveUser writes neither key, so it keeps the stored values.
         */
        public UserInfo(String userId,String userName,String userRole, String mobileNo, String Avatar, String userOffice, String userTitle,String policeNo,String point,String duration,String department,String pointTopno,String disTopno,String DurTopno,String distance)
        {
            this.userId = userId;
            this.userName = userName;
            this.userRole = userRole;
            this.mobileNo = mobileNo;
            this.avatar = Avatar;
            this.userOffice = userOffice;
            this.userTitle = userTitle;
            this.policeNo = policeNo;
            this.Point = point;
            this.ActiveDuration = duration;
            this.department = department;
            pointRank = pointTopno;
            disRank = disTopno;
            timeRank = DurTopno;
            this.distance =distance;
        }

        public String getPoliceNo() {
            return policeNo;
        }

        public String getPoint() {
            return Point;
        }

        public String getActiveDuration() {
            return ActiveDuration;
        }

        public String getDepartment() {
            return department;
        }

        public String getPointRank() {
            return pointRank;
        }

        public String getDisRank() {
            return disRank;
        }

        public String getTimeRank() {
            return timeRank;
        }

        public String getDistance() {
            return distance;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRole() {
            return userRole;
        }

        public String getToken() {
            return token;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserOffice() {
            return userOffice;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The only setter, so a caller can add an id after construction; neither save method
         * stores it.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
