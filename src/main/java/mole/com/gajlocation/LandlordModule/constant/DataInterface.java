/*
 * Collects the server base URL and the relative endpoint paths for creating, reading, updating and
 * deleting landlord and tenant records, plus updating the landlord user.
 */
package mole.com.gajlocation.LandlordModule.constant;

/**
 * 数据访问接口
 */
public interface DataInterface {
    /**
     * The base URL ends with a slash and the paths below have no leading slash, so appending a
     * path directly gives a single separator.
     */
    public static final String URL_BASE = "http://api.example:8888/api/";//服务器地址基本地址

    /**
     * 创建业务信息
     */
    public static final String CREATE_LANDLORD="Landlord/create_landlord";

    /**
     * 删除业务
     */
    public static final String DELETE_LANDLORD="Landlord/delete_landlord";

    /**
     * 修改业务
     */
    public static final String UPDATE_LANDLORD="Landlord/update_landlord";
    /**
     * 查询业务信息
     */
    public static final String INFO_LANDLORD="Landlord/info_landlord";

    /**
     * 创建租户信息
     */
    public static final String CREATE_TENANT="Landlord/create_tenant";

    /**
     * 查询租户信息
     */
    public static final String INFO_TENANT = "Landlord/info_tenant";

    /**
     * 更新租户信息
     */
    public static final String UPDATE_TENANT="Landlord/update_tenant";



    /**
     * 删除租户
     */
    public static final String DELETE_TENANT="Landlord/delete_tenant";



    /**
     * 修改房东信息
     */
    public static final String UPDATE_LANDLORD_USER = "Landlord/update_landlord_user";


}
