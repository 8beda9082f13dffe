/*
 * Maps a method string to a bean class and creates new instances through that class's no-argument
 * constructor. Registering the same method again replaces the earlier class. An unregistered
 * method throws InstantiationException.
 */
package request.task;

import com.huawei.updatesdk.sdk.service.c.a.d_2;

import lib.base.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BeanRegistry
{
  private static final Map<String, Class> beanClasses = new HashMap();
  
  public static d_2 createBean(String method)
    throws InstantiationException, IllegalAccessException
  {
    Class localClass = (Class)beanClasses.get(method);
    if (localClass == null) {
      throw new InstantiationException(StringUtils.concat("ResponseBean class not found, method:", method));
    }
    return (d_2)localClass.newInstance();
  }
  
  public static void registerBean(String method, Class clazz)
  {
    beanClasses.put(method, clazz);
  }
}
