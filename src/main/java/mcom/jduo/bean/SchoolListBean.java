/*
 * Network response model whose payload, through BaseNetModel's type argument, is a list of
 * DataBean records. Each DataBean holds an id and name for a school and an id, name and nickname
 * for a mechanism. Both classes are Serializable so instances can be passed in serialized form,
 * and each field starts as an empty string rather than null.
 */
package mcom.jduo.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class SchoolListBean
  extends BaseNetModel<List<SchoolListBean.DataBean>>
  implements Serializable
{
  public static final class DataBean
    implements Serializable
  {
    private String MechanismId = "";
    private String MechanismName = "";
    private String MechanismNickName = "";
    private String SchoolId = "";
    private String SchoolName = "";
    
    /**
     * The no-argument constructor leaves every field at its empty-string default.
     */
    public DataBean() {}
    
    public final String getMechanismId()
    {
      return MechanismId;
    }
    
    public final String getMechanismName()
    {
      return MechanismName;
    }
    
    public final String getMechanismNickName()
    {
      return MechanismNickName;
    }
    
    public final String getSchoolId()
    {
      return SchoolId;
    }
    
    public final String getSchoolName()
    {
      return SchoolName;
    }
    
    /**
     * Setters store the argument as given; a null passed here replaces the empty-string default,
     * and getters then return null.
     */
    public final void setMechanismId(String mechanismId)
    {
      MechanismId = mechanismId;
    }
    
    public final void setMechanismName(String mechanismName)
    {
      MechanismName = mechanismName;
    }
    
    public final void setMechanismNickName(String mechanismNickName)
    {
      MechanismNickName = mechanismNickName;
    }
    
    public final void setSchoolId(String schoolId)
    {
      SchoolId = schoolId;
    }
    
    public final void setSchoolName(String schoolName)
    {
      SchoolName = schoolName;
    }
  }
}
