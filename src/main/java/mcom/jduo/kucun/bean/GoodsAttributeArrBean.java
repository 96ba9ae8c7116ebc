/*
 * Serializable record of one goods attribute: an id plus an attribute name and value, all starting
 * as empty strings and replaced as given by the setters, null included.
 */
package mcom.jduo.kucun.bean;

import java.io.Serializable;

public final class GoodsAttributeArrBean
  implements Serializable
{
  private String AttributeName = "";
  private String AttributeValue = "";
  private String Id = "";
  
  public GoodsAttributeArrBean() {}
  
  public final String getAttributeName()
  {
    return AttributeName;
  }
  
  public final String getAttributeValue()
  {
    return AttributeValue;
  }
  
  public final String getId()
  {
    return Id;
  }
  
  public final void setAttributeName(String attributeName)
  {
    AttributeName = attributeName;
  }
  
  public final void setAttributeValue(String attributeValue)
  {
    AttributeValue = attributeValue;
  }
  
  public final void setId(String id)
  {
    Id = id;
  }
}
