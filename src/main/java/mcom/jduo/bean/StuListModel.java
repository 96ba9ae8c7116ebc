/*
 * Network response model whose payload, through BaseNetModel's type argument, is a list of
 * DataBean records. The record repeats the fields of StarListModel's DataBean and adds StarGoodsId
 * and StarGoodsName; the two classes share no type, so a change to one does not reach the other.
 * Both classes are Serializable, and the constructor fills every field with a non-null default.
 */
package mcom.jduo.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StuListModel
  extends BaseNetModel<List<StuListModel.DataBean>>
  implements Serializable
{
  public static final class DataBean
    implements Serializable
  {
    /**
     * CreateAt and CreateAts are set independently; updating one leaves the other as it was.
     */
    private Long CreateAt;
    private String CreateAts;
    private String Id;
    /**
     * Number is a boxed Integer, so it can hold null once setNumber passes it, unlike an int
     * field.
     */
    private Integer Number;
    private String SchoolId;
    private String StarGoodsId;
    private String StarGoodsName;
    private String StarType;
    private String TComment;
    private String TUserId;
    private String TUserName;
    private String UserId;
    
    /**
     * Defaults are empty strings for every String field, 0 for Number and 0L for CreateAt, so
     * getters return non-null values until a setter stores null.
     */
    public DataBean()
    {
      Id = "";
      SchoolId = "";
      UserId = "";
      Number = 0;
      StarType = "";
      TUserId = "";
      TUserName = "";
      TComment = "";
      StarGoodsId = "";
      StarGoodsName = "";
      CreateAts = "";
      CreateAt = 0L;
    }
    
    /**
     * Unboxing this Long throws a NullPointerException if setCreateAt stored null.
     */
    public final Long getCreateAt()
    {
      return CreateAt;
    }
    
    public final String getCreateAts()
    {
      return CreateAts;
    }
    
    public final String getId()
    {
      return Id;
    }
    
    public final Integer getNumber()
    {
      return Number;
    }
    
    public final String getSchoolId()
    {
      return SchoolId;
    }
    
    public final String getStarGoodsId()
    {
      return StarGoodsId;
    }
    
    public final String getStarGoodsName()
    {
      return StarGoodsName;
    }
    
    public final String getStarType()
    {
      return StarType;
    }
    
    public final String getTComment()
    {
      return TComment;
    }
    
    public final String getTUserId()
    {
      return TUserId;
    }
    
    public final String getTUserName()
    {
      return TUserName;
    }
    
    public final String getUserId()
    {
      return UserId;
    }
    
    public final void setCreateAt(Long createAt)
    {
      CreateAt = createAt;
    }
    
    public final void setCreateAts(String createAts)
    {
      CreateAts = createAts;
    }
    
    public final void setId(String id)
    {
      Id = id;
    }
    
    public final void setNumber(Integer number)
    {
      Number = number;
    }
    
    public final void setSchoolId(String schoolId)
    {
      SchoolId = schoolId;
    }
    
    /**
     * StarGoodsId and StarGoodsName are separate fields; setting one does not update the other.
     */
    public final void setStarGoodsId(String starGoodsId)
    {
      StarGoodsId = starGoodsId;
    }
    
    public final void setStarGoodsName(String starGoodsName)
    {
      StarGoodsName = starGoodsName;
    }
    
    public final void setStarType(String starType)
    {
      StarType = starType;
    }
    
    public final void setTComment(String tComment)
    {
      TComment = tComment;
    }
    
    public final void setTUserId(String tUserId)
    {
      TUserId = tUserId;
    }
    
    public final void setTUserName(String tUserName)
    {
      TUserName = tUserName;
    }
    
    /**
     * Like every setter here, this stores the value as given, with no trimming or null check.
     */
    public final void setUserId(String userId)
    {
      UserId = userId;
    }
  }
}
