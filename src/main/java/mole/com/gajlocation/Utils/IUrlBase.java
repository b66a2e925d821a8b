/*
 * Endpoint addresses for user, tenant, post reaction and message board requests, each built by
 * joining URL_BASE with a relative path.
 */
package mole.com.gajlocation.Utils;

public interface IUrlBase {
    /**
     * Interface fields are implicitly static final, so every address below is fixed when the class
     * initializes and follows any change to this base.
     */
    String URL_BASE="http://api.example:8888/api/";
    /**
     * 上传tId
     */
    String register_pushid = URL_BASE + "User/register_pushid";
    /**
     * hellobike三方授权链接获取
     */
    String HelloBikeUrl = URL_BASE + "User/ttbike_url";
    /**
     * 创建租客
     */
    String createLandlord = URL_BASE + "Landlord/create";
    /**
     * 租客信息
     */
    String LandlordInfo = URL_BASE + "Landlord/info";

    /**
     * 点赞、点踩
     */
    String dianzan=URL_BASE+"Post/create_post_comment ";
    /**
     * 获取点赞、点踩
     */
    String get_commin=URL_BASE+"Post/show_post_comment";

    /**
     * 获取点赞、点踩数量
     */
    String get_commin_count=URL_BASE+"Post/state_count";

    /**
     * 留言板
     */
    String lyb=URL_BASE+"word/create";
    /**
     * 修改个性签名
     */
    String updateSign =URL_BASE + "User/modify_signature ";
}
