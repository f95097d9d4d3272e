package oracle.security.eus.esm;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is used as a wrapper for the mapping type, mapping
 * DN and mapping schema of a directory mapping. Objects of this
 * class are used as arguments to the EUS APIs dealing with Directory
 * Mappings.
 */
public class EUSMapping
{
   private String schema;
   private String type;
   private String mapDN;
   private String mapName;
   private String mapLevel;

   private ResourceBundle m_msgBundle = null;

   /**
    * Constructs an instance of this class for the specified Locale.
    * Some methods and constructors of this class receive a
    * java.util.Locale object as an argument (see constructor of
    * EUSException class for examples). An object of this type is
    * used, for instance, for determining what language the error
    * messages are returned in. Use the Locale constructor to create
    * a Locale object:
    * <p> new Locale(String language);
    * <p> new Locale(String language, String country);
    * <p> Some knowledge of Locale variants in Java is needed for
    * creating a correct Locale object. For more details on specifying
    * Java locales, refer to the Java documentation.
    *
    * @param  mapname   name of the mapping
    *
    * @param  maptype   type of mapping; valid values include CONST.ENTRY
    *                   CONST.SUBTREE
    *
    * @param  mapdn     Distinguished Name (DN) of the mapping to be created
    *
    * @param  mapschema name of the database schema that is to
    *                   be associated with the directory mapping
    *
    * @param  lc        the initial Locale to be used for
    *                   the error messages.
    *
    * @param  maplevel  Mapping Level; valid values include DATABASE and
    *                   DOMAIN. DATABASE indicates that the mapping is to
    *                   be created at database specific level. DOMAIN indicates
    *                   that the mapping is to be created at the Enterprise
    *                   Domain level
    *
    */
   public EUSMapping(String mapname, String maptype, String mapdn,
                     String mapschema, String maplevel, Locale lc) 
                                                           throws EUSException
   {
      m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", lc);

      schema = mapschema;
      if (maptype.toUpperCase().equals("ENTRY") == true ||
          maptype.toUpperCase().equals("SUBTREE") == true)
      {
         type = maptype;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_TYPE"));
      }
      mapDN = mapdn;
      mapName = mapname;
      if (maplevel.toUpperCase().equals("DATABASE") == true ||
          maplevel.toUpperCase().equals("DOMAIN")   == true)
      {
         mapLevel = maplevel;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_LEVEL"));
      }
   }


   /**
    * Constructs an instance of this class for the specified Locale.
    *
    * @param  mapname   name of the mapping
    *
    * @param  maptype   type of mapping; valid values include CONST.ENTRY
    *                   CONST.SUBTREE
    *
    * @param  mapdn     Distinguished Name (DN) of the mapping to be created
    *
    * @param  mapschema name of the database schema that is to
    *                   be associated with the directory mapping
    *
    * @param  lc        the initial Locale to be used for
    *                   the error messages.
    *
    */
   public EUSMapping(String mapname, String maptype, String mapdn,
                     String mapschema, Locale lc)
                                                           throws EUSException
   {
      m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", lc);

      schema = mapschema;
      if (maptype.toUpperCase().equals("ENTRY") == true ||
          maptype.toUpperCase().equals("SUBTREE") == true)
      {
         type = maptype;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_TYPE"));
      }
      mapDN = mapdn;
      mapName = mapname;
   }


    /**
    * Constructs an instance of this class for the specified Locale.
    * Some methods and constructors of this class receive a
    * java.util.Locale object as an argument (see constructor of
    * EUSException class for examples). An object of this type is
    * used, for instance, for determining what language the error
    * messages are returned in. Use the Locale constructor to create
    * a Locale object:
    * <p> new Locale(String language);
    * <p> new Locale(String language, String country);
    * <p> Some knowledge of Locale variants in Java is needed for
    * creating a correct Locale object. For more details on specifying
    * Java locales, refer to the Java documentation.
    *
    * @param  maptype   type of mapping; valid values include CONST.ENTRY
    *                   CONST.SUBTREE
    *
    * @param  mapdn     Distinguished Name (DN) of the mapping to be created
    *
    * @param  mapschema name of the database schema that is to
    *                   be associated with the directory mapping
    *
    * @param  lc        the initial Locale to be used for
    *                   the error messages.
    *
    */
   public EUSMapping(String maptype, String mapdn, String mapschema, Locale lc)
                                                            throws EUSException
   {
      m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg", lc);

      schema = mapschema;
      if (maptype.toUpperCase().equals("ENTRY") == true ||
          maptype.toUpperCase().equals("SUBTREE") == true)
      {
         type =  maptype.toUpperCase();
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_TYPE"));
      }
      mapDN = mapdn;
   }


   /**
    * Constructs an instance of this class for the default Locale
    *
    * @param  mapname   name of the mapping
    *
    * @param  maptype   type of mapping; valid values include CONST.ENTRY
    *                   CONST.SUBTREE
    *
    * @param  mapdn     Distinguished Name (DN) of the mapping to be created
    *
    * @param  mapschema name of the database schema that is to
    *                   be associated with the directory mapping
    *
    * @param  maplevel  Mapping Level; valid values include DATABASE and
    *                   DOMAIN. DATABASE indicates that the mapping is to
    *                   be created at database specific level. DOMAIN indicates
    *                   that the mapping is to be created at the Enterprise
    *                   Domain level
    *
    */
   public EUSMapping(String mapname, String maptype, String mapdn,
                     String mapschema, String maplevel)
                                                           throws EUSException
   {
      m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                              Locale.getDefault());
      schema = mapschema;
      if (maptype.toUpperCase().equals("ENTRY") == true ||
          maptype.toUpperCase().equals("SUBTREE") == true)
      {
         type = maptype;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_TYPE"));
      }
      mapDN = mapdn;
      mapName = mapname;
      if (maplevel.toUpperCase().equals("DATABASE") == true ||
          maplevel.toUpperCase().equals("DOMAIN")   == true)
      {
         mapLevel = maplevel;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_LEVEL"));
      }
   }


   /**
    * Constructs an instance of this class for the default Locale
    *
    * @param  mapname   name of the mapping
    *
    * @param  maptype   type of mapping; valid values include CONST.ENTRY
    *                   CONST.SUBTREE
    *
    * @param  mapdn     Distinguished Name (DN) of the mapping to be created
    *
    * @param  mapschema name of the database schema that is to
    *                   be associated with the directory mapping
    *
    */
   public EUSMapping(String mapname, String maptype, String mapdn, String mapschema)
                                                           throws EUSException

   {
      m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                              Locale.getDefault());
      schema = mapschema;
      if (maptype.toUpperCase().equals("ENTRY") == true ||
          maptype.toUpperCase().equals("SUBTREE") == true)
      {
         type = maptype;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_TYPE"));
      }
      mapDN = mapdn;
      mapName = mapname;
   }


    /**
    * Constructs an instance of this class for the default Locale.
    *
    * @param  maptype   type of mapping; valid values include CONST.ENTRY
    *                   CONST.SUBTREE
    *
    * @param  mapdn     Distinguished Name (DN) of the mapping to be created
    *
    * @param  mapschema name of the database schema that is to
    *                    be associated with the directory mapping
    *
    */
   public EUSMapping(String maptype, String mapdn, String mapschema)
                                                           throws EUSException
   {
      m_msgBundle = ResourceBundle.getBundle("oracle.security.eus.resources.EUSMsg",
                                             Locale.getDefault());
      schema = mapschema;
      if (maptype.toUpperCase().equals("ENTRY") == true ||
          maptype.toUpperCase().equals("SUBTREE") == true)
      {
         type =  maptype.toUpperCase();
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_TYPE"));
      }
      mapDN = mapdn;
   }


   /**
    * Get the schema associated with this mapping
    *
    * @return the schema name
    */
   public String getSchema()
   {
      return schema;
   }


   /**
    * Get the level at which the mapping is created; valid values for
    * the mapping level include DATABASE and DOMAIN. DATABASE indicates
    * that the mapping is to be created at database specific level.
    * DOMAIN indicates that the mapping is to be created at the
    * Enterprise Domain level
    *
    * @return the mappping level
    */
   public String getMapLevel()
   {
      return mapLevel;
   }


   /**
    * Get the type of the mapping; valid values include CONST.ENTRY
    * CONST.SUBTREE
    *
    * @return the mappping type
    */
   public String getType()
   {
      return type;
   }


   /**
    * Get the Distinguished name associated with this mapping
    *
    * @return the distinguished name of the mapping
    */
   public String getMapDn()
   {
      return mapDN;
   }


   /**
    * Get the name of the mapping
    *
    * @return the name of the mapping
    */
   public String getMapName()
   {
      return mapName;
   }

   /**
    * Assign a name to the mapping
    *
    * @param mapname name of the mapping
    */
   public void setMapName(String mapname)
   {
      mapName = mapname;
   }

   /**
    * Set the level at which the mapping is created; valid values for
    * the mapping level include DATABASE and DOMAIN. DATABASE indicates
    * that the mapping is to be created at database specific level.
    * DOMAIN indicates that the mapping is to be created at the
    * Enterprise Domain level
    *
    * @param s mapping level
    */
   public void setMapLevel(String s) throws EUSException
   {
      if (s.toUpperCase().equals("DATABASE") == true ||
          s.toUpperCase().equals("DOMAIN")   == true)
      {
         mapLevel = s;
      }
      else
      {
         throw new EUSException(m_msgBundle.getString("INVALID_MAPPING_LEVEL"));
      }
   }

   /**
     * Compares this directory mapping with another EUSMapping instance.
     * The result is true only if the values of distinguished name,
     * mapping type and mapped schema are the same for these two
     * instances. This method does not consider the Mapping level
     * and Mapping Name for the comparison.
     *
     * @param m instance of EUSMapping to compare with
     *
     * @return true if the instances are equal; otherwise false
     */
    public boolean equals(EUSMapping m)
    {
       if ( (this.schema.equalsIgnoreCase(m.getSchema())) &&
            (this.mapDN.equalsIgnoreCase(m.getMapDn())) &&
            (this.type.equals(m.getType()))
          )
       {
          return true;
       }

       return false;
    }

}
