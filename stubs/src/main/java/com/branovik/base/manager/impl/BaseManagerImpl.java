package com.branovik.base.manager.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.branovik.base.exception.BaseException;
import com.branovik.base.manager.BaseManager;
import com.branovik.base.query.Direction;
import com.branovik.base.query.FieldRelation;
import com.branovik.base.query.FieldSort;
import com.branovik.base.query.PageBean;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryField;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.query.QueryOP;
import com.branovik.base.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's base manager implementation: MyBatis-Plus ServiceImpl plus the
 * conversion of a QueryFilter into a QueryWrapper and a Page.
 *
 * <p>Query rules: a property of the entity (its superclasses included) becomes its column; an
 * "alias." prefix is kept; any other name is used as a column only when it is a plain identifier,
 * otherwise the field is refused. Fields of one group form one parenthesised block, joined inside
 * by each field's relation; blocks are ANDed; fields without a group share the default group.
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

    /**
     * An optional alias, then a name; both plain identifiers.
     */
    private static final Pattern FIELD_NAME = Pattern.compile("^(?:([A-Za-z0-9_]+)\\.)?([A-Za-z0-9_]+)$");

    @Override
    public void create(T entity) {
        save(entity);
    }

    @Override
    public void update(T entity) {
        updateById(entity);
    }

    @Override
    public T get(Serializable id) {
        return getById(id);
    }

    @Override
    public void remove(Serializable id) {
        removeById(id);
    }

    @Override
    public boolean removeByIds(String... ids) {
        if (ids == null || ids.length == 0) {
            return false;
        }
        return removeByIds(Arrays.asList(ids));
    }

    @Override
    public List<T> getAll() {
        return list();
    }

    /**
     * The entity's own table has no alias, so alias prefixes are dropped here.
     */
    @Override
    public PageList<T> query(QueryFilter<T> queryFilter) {
        IPage<T> page = convert2IPage(queryFilter.getPageBean());
        return new PageList<>(baseMapper.selectPage(page, buildWrapper(queryFilter, currentModelClass(), false)));
    }

    @Override
    public PageList<T> queryPage(QueryFilter<T> queryFilter) {
        return query(queryFilter);
    }

    /**
     * A Page for the PageBean: 1-based page and its size; WITHOUT_PAGE as the page means no paging
     * (size -1); null means the default page.
     */
    protected <E> IPage<E> convert2IPage(PageBean pageBean) {
        if (pageBean == null) {
            return new Page<>(PageBean.DEFAULT_PAGE, PageBean.DEFAULT_PAGE_SIZE);
        }
        Integer page = pageBean.getPage();
        if (page != null && page == PageBean.WITHOUT_PAGE) {
            return new Page<>(PageBean.DEFAULT_PAGE, -1);
        }
        return new Page<>(page != null ? page : PageBean.DEFAULT_PAGE,
                pageBean.getPageSize() != null ? pageBean.getPageSize() : PageBean.DEFAULT_PAGE_SIZE);
    }

    /**
     * The where clause and order by of the filter, for mapper SQL that reads ${ew.customSqlSegment};
     * alias prefixes are kept for the mapper's own aliases.
     */
    protected QueryWrapper<T> convert2Wrapper(QueryFilter<T> queryFilter, Class<T> entityClass) {
        return buildWrapper(queryFilter, entityClass, true);
    }

    private QueryWrapper<T> buildWrapper(QueryFilter<T> queryFilter, Class<T> entityClass, boolean keepAlias) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // Groups in the order they first appear; the null key is the default group.
        Map<String, List<QueryField>> groups = new LinkedHashMap<>();
        for (QueryField field : queryFilter.getQuerys()) {
            String group = StringUtil.isEmpty(field.getGroup()) ? null : field.getGroup();
            groups.computeIfAbsent(group, key -> new ArrayList<>()).add(field);
        }
        for (List<QueryField> fields : groups.values()) {
            wrapper.and(block -> {
                for (int i = 0; i < fields.size(); i++) {
                    QueryField field = fields.get(i);
                    if (i > 0 && field.getRelation() == FieldRelation.OR) {
                        block.or();
                    }
                    addCondition(block, toColumn(field.getProperty(), entityClass, keepAlias), field);
                }
            });
        }
        for (FieldSort sort : queryFilter.effectiveSorter()) {
            String column = toColumn(sort.getProperty(), entityClass, keepAlias);
            if (sort.getDirection() == Direction.DESC) {
                wrapper.orderByDesc(column);
            } else {
                wrapper.orderByAsc(column);
            }
        }
        return wrapper;
    }

    private void addCondition(QueryWrapper<T> block, String column, QueryField field) {
        Object value = field.getValue();
        QueryOP operation = field.getOperation() != null ? field.getOperation() : QueryOP.EQUAL;
        switch (operation) {
            case NOT_EQUAL:
                block.ne(column, value);
                break;
            case LIKE:
                block.like(column, value);
                break;
            case IN:
                List<Object> values = toValues(value);
                if (values.isEmpty()) {
                    // An empty list matches nothing.
                    block.apply("1 = 0");
                } else {
                    block.in(column, values);
                }
                break;
            case GREAT_EQUAL:
                block.ge(column, value);
                break;
            case LESS_EQUAL:
                block.le(column, value);
                break;
            case IS_NULL:
                block.isNull(column);
                break;
            default:
                block.eq(column, value);
        }
    }

    /**
     * IN values: a collection, or a comma-separated string.
     */
    private List<Object> toValues(Object value) {
        List<Object> values = new ArrayList<>();
        if (value instanceof Collection) {
            values.addAll((Collection<?>) value);
        } else if (value instanceof String) {
            for (String item : ((String) value).split(",")) {
                if (!item.trim().isEmpty()) {
                    values.add(item.trim());
                }
            }
        } else if (value != null) {
            values.add(value);
        }
        return values;
    }

    /**
     * The column for a property name or column name, with or without an alias prefix.
     */
    private String toColumn(String name, Class<T> entityClass, boolean keepAlias) {
        Matcher matcher = name == null ? null : FIELD_NAME.matcher(name);
        if (matcher == null || !matcher.matches()) {
            throw new BaseException("非法的查询字段：" + name);
        }
        String alias = matcher.group(1);
        String column = propertyColumn(entityClass, matcher.group(2));
        return keepAlias && alias != null ? alias + "." + column : column;
    }

    /**
     * The mapped column of an entity property, or the name itself when it is no property.
     */
    private String propertyColumn(Class<T> entityClass, String name) {
        TableInfo tableInfo = entityClass == null ? null : TableInfoHelper.getTableInfo(entityClass);
        if (tableInfo == null) {
            return name;
        }
        if (name.equals(tableInfo.getKeyProperty())) {
            return tableInfo.getKeyColumn();
        }
        for (TableFieldInfo fieldInfo : tableInfo.getFieldList()) {
            if (name.equals(fieldInfo.getProperty())) {
                return fieldInfo.getColumn();
            }
        }
        return name;
    }
}
