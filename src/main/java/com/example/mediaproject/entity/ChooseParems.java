/*
 * Holds one category choice as plain strings: its id, parent id, name, level and sort number, plus
 * a come_frome value. Each field is read and written only through its own getter and setter, with
 * no checks or conversion.
 */
package com.example.mediaproject.entity;

import java.io.Serializable;

public class ChooseParems implements Serializable
{
    /**
     * A fixed id keeps Java serialization from deriving one from the class shape, so member
     * changes alone do not stop older serialized copies from loading.
     */
    private static final long serialVersionUID = 1L;
    private String cat_id;
    private String up_cat_id;
    private String cat_name;
    private String cat_level;
    private String sort_no;
    
    private String come_frome;
    
    public String getSort_no()
    {
        return sort_no;
    }
    public void setSort_no(String sort_no)
    {
        this.sort_no = sort_no;
    }
    public String getCat_id()
    {
        return cat_id;
    }
    public void setCat_id(String cat_id)
    {
        this.cat_id = cat_id;
    }
    public String getUp_cat_id()
    {
        return up_cat_id;
    }
    public void setUp_cat_id(String up_cat_id)
    {
        this.up_cat_id = up_cat_id;
    }
    public String getCat_name()
    {
        return cat_name;
    }
    public void setCat_name(String cat_name)
    {
        this.cat_name = cat_name;
    }
    public String getCat_level()
    {
        return cat_level;
    }
    public void setCat_level(String cat_level)
    {
        this.cat_level = cat_level;
    }
    public String getCome_frome()
    {
        return come_frome;
    }
    public void setCome_frome(String come_frome)
    {
        this.come_frome = come_frome;
    }
    
}
