/*
 * Models one product as listed, ordered or selected, together with its nested Specification list
 * of SKUs. Gson fills it from JSON, and @SerializedName maps keys such as item_id, title, store
 * and sku or sku_list onto the fields. The image getter and the Specification colour and size
 * getters work their values out lazily and cache them back into the fields. Commodity is a
 * MultiItemEntity whose item type is nospec, so a multi-type list adapter picks the row layout
 * from that flag. Both classes base equals and hashCode on one identity key, which is what
 * contains and hash-based sets compare.
 */
package com.valmemex.shopperassistant.model.bean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valmemex.shopperassistant.model.bean.shop.SkuResult;
import com.valmemex.shopperassistant.utils.ObjectUtils;

import java.io.Serializable;
import java.util.List;

public class Commodity implements MultiItemEntity, Serializable {

    @SerializedName("item_id")
    private int id;
    @SerializedName("image_default_id")
    private String imageDefault;
    private int tabIndex = 0;//布局标识

    @SerializedName("list_image")
    private String list_image;//商品列表图片
    @SerializedName("store")
    private int allStock;//商品总库存

    private String image;//商品图片
    private int num;//商品数量
    @SerializedName("price")
    private String price;//商品售价
    @SerializedName("title")
    private String name;//商品名称
    /**
     * value and alternate let Gson accept either the sku or the sku_list key for this list; if
     * both appear, the one read last wins.
     */
    @SerializedName(value = "sku", alternate = {"sku_list"})
    private List<Specification> specificationList;//商品规格

    private String rangeprice;//商品价格区间
    private int allSales;//商品总销量
    private int nospec;//免规格标记,同时作为列表的布局类型

    private long datetime;//时间戳

    /**
     * tempNum and isChecked are working state held beside the server data, but they are ordinary
     * non-transient fields, so Gson also writes them out on serialization and reads them if
     * matching keys appear.
     */
    private int tempNum;//商品临时数量

    private boolean isChecked = false;//是否被选中

    /**
     * Equality rests on id alone, so two objects for the same product with different quantities,
     * prices or selection state count as equal, and hashCode returns that id directly to stay
     * consistent with it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Commodity commodity = (Commodity) o;

        return id == commodity.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getAllSales() {
        return allSales;
    }

    public int getAllStock() {
        return allStock;
    }

    public long getDatetime() {
        return datetime;
    }

    public int getId() {
        return id;
    }

    // 没有图片时取列表图片中的第一张
    public String getImage() {
        if (ObjectUtils.isNotEmpty(image)) {
            return image;
        }
        // The fallback takes the first comma-separated entry of list_image and stores it in image,
        // so later calls return the cached value even if list_image changes; for "a.jpg,b.jpg" the
        // result is "a.jpg".
        if (ObjectUtils.isNotEmpty(list_image)) {
            String[] images = list_image.split(",");
            // split drops trailing empty strings, so a list_image made only of commas, such as
            // ",,", gives an empty array, and this check then leaves image as it was.
            if (images.length > 0) {
                return image = images[0];
            }
        }
        return image;
    }

    public String getImageDefault() {
        return imageDefault;
    }

    /**
     * The layout type is the nospec flag itself, so the adapter needs a layout registered for
     * every nospec value it will meet.
     */
    @Override
    public int getItemType() {
        return nospec;
    }

    public String getList_image() {
        return list_image;
    }

    public String getName() {
        return name;
    }

    public int getNospec() {
        return nospec;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getRangeprice() {
        return rangeprice;
    }

    public List<Specification> getSpecificationList() {
        return specificationList;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getTempNum() {
        return tempNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAllSales(int allSales) {
        this.allSales = allSales;
    }

    public void setAllStock(int allStock) {
        this.allStock = allStock;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageDefault(String imageDefault) {
        this.imageDefault = imageDefault;
    }

    public void setList_image(String list_image) {
        this.list_image = list_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNospec(int nospec) {
        this.nospec = nospec;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRangeprice(String rangeprice) {
        this.rangeprice = rangeprice;
    }

    public void setSpecificationList(List<Specification> specificationList) {
        this.specificationList = specificationList;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setTempNum(int tempNum) {
        this.tempNum = tempNum;
    }

    /**
     * Specification is one SKU of the product: price fields, stock, sales, a spec_info text, and a
     * colour and size that can be worked out from spec_info. Gson maps bn to sku_code, store or
     * sku_store to stock, and count or num to count, while tempCount and isChecked hold selection
     * state kept beside the server values.
     */
    public static class Specification implements Serializable {
        @SerializedName("bn")
        private String sku_code;
        private String price;
        private String mkt_price;
        private String spec_info;
        private String color;
        private String size;
        private String spec_key;
        private String item_code_cwms;
        private String purchase_price;
        private int sales;
        private String propValueStr;//所有的属性值合在一起的字符串

        private List<SkuResult.PropsBean.PropValueBean> propValueBeanList;//当前商品sku的所有prop_value集合

        @SerializedName(value = "store", alternate = {"sku_store"})
        private int stock;
        @SerializedName(value = "count", alternate = {"num"})
        private int count = 0;
        private int tempCount = 0;//临时数量
        private boolean isChecked = false;//是否被选中
        private int sku_id;


        public Specification() {
        }

        /**
         * Builds a SKU keyed by a joined property-value string and its property list; every other
         * field keeps its default, with sku_id at 0, so equality for such an instance rests on
         * propValueStr.
         */
        public Specification(String propValueStr, List<SkuResult.PropsBean.PropValueBean> propValueBeanList) {
            this.propValueStr = propValueStr;
            this.propValueBeanList = propValueBeanList;
        }

        /**
         * When propValueStr is non-empty, equality compares those strings, so two combinations
         * with the same joined values match even without sku ids; otherwise the sku_id values are
         * compared, so two SKUs with no propValueStr and sku_id 12 on each are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Specification that = (Specification) o;

            return ObjectUtils.isNotEmpty(propValueStr) ? propValueStr.equals(that.propValueStr) : this.sku_id == that.sku_id;
        }

        @Override
        public int hashCode() {
            // Mirrors equals: propValueStr when it is non-empty, sku_id otherwise.
            return ObjectUtils.isNotEmpty(propValueStr) ? propValueStr.hashCode() : sku_id;
        }

        // 从spec_info("名：值、名：值")中解析出颜色和尺寸
        public String getColor() {
            // A colour already stored, whether set directly or by an earlier parse in this method
            // or in getSize, is returned without parsing again.
            if (ObjectUtils.isNotEmpty(color)) {
                return color;
            }
            if (ObjectUtils.isNotEmpty(spec_info)) {
                // getSize repeats this same parse, so whichever getter runs first fills both
                // colour and size; spec_info is split into parts on the full-width 、 and each part
                // on the full-width ：.
                String[] specArr = spec_info.split("、");
                // With several parts, colour is the value of the first part and size joins the
                // values of the rest with 、, so "Color：Red、Size：L、Fit：Slim" gives colour "Red" and
                // size "L、Slim".
                if (specArr.length > 1) {
                    String[] targetSpec = specArr[0].split("：");
                    String sizeStr = "";
                    for (int i = 1; i < specArr.length; i++) {
                        // Each part must contain ：, otherwise sizeArr[1] throws
                        // ArrayIndexOutOfBoundsException.
                        String[] sizeArr = specArr[i].split("：");
                        if (i != specArr.length - 1) {
                            sizeStr += sizeArr[1] + "、";
                        } else {
                            sizeStr += sizeArr[1];
                        }
                    }
                    this.color = targetSpec[1];
                    this.size = sizeStr;
                } else {
                    // With a single part, the text before ： becomes colour and the text after it
                    // becomes size, so "Red：L" gives colour "Red" and size "L".
                    String[] targetSpec = specArr[0].split("：");
                    this.color = targetSpec[0];
                    this.size = targetSpec[1];
                }
            }
            // If spec_info is empty as well, the stored colour, possibly null, is returned.
            return color;
        }

        public int getCount() {
            return count;
        }

        public String getItem_code_cwms() {
            return item_code_cwms;
        }

        public String getMkt_price() {
            return mkt_price;
        }

        public String getPrice() {
            return price;
        }

        public List<SkuResult.PropsBean.PropValueBean> getPropValueBeanList() {
            return propValueBeanList;
        }

        public String getPropValueStr() {
            return propValueStr;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public int getSales() {
            return sales;
        }

        public String getSize() {
            // This follows the same cache-then-parse steps as getColor: a stored size returns at
            // once, otherwise spec_info is parsed and both colour and size are filled.
            if (ObjectUtils.isNotEmpty(size)) {
                return size;
            }
            if (ObjectUtils.isNotEmpty(spec_info)) {
                String[] specArr = spec_info.split("、");
                if (specArr.length > 1) {
                    String[] targetSpec = specArr[0].split("：");
                    String sizeStr = "";
                    for (int i = 1; i < specArr.length; i++) {
                        String[] sizeArr = specArr[i].split("：");
                        if (i != specArr.length - 1) {
                            sizeStr += sizeArr[1] + "、";
                        } else {
                            sizeStr += sizeArr[1];
                        }
                    }
                    this.color = targetSpec[1];
                    this.size = sizeStr;
                } else {
                    String[] targetSpec = specArr[0].split("：");
                    this.color = targetSpec[0];
                    this.size = targetSpec[1];
                }
            }
            return size;
        }

        public String getSku_code() {
            return sku_code;
        }

        public int getSku_id() {
            return sku_id;
        }

        public String getSpec_info() {
            return spec_info;
        }

        public String getSpec_key() {
            return spec_key;
        }

        public int getStock() {
            return stock;
        }

        public int getTempCount() {
            return tempCount;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItem_code_cwms(String item_code_cwms) {
            this.item_code_cwms = item_code_cwms;
        }

        public void setMkt_price(String mkt_price) {
            this.mkt_price = mkt_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPropValueBeanList(List<SkuResult.PropsBean.PropValueBean> propValueBeanList) {
            this.propValueBeanList = propValueBeanList;
        }

        public void setPropValueStr(String propValueStr) {
            this.propValueStr = propValueStr;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setSpec_info(String spec_info) {
            this.spec_info = spec_info;
        }

        public void setSpec_key(String spec_key) {
            this.spec_key = spec_key;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setTempCount(int tempCount) {
            this.tempCount = tempCount;
        }
    }
}
