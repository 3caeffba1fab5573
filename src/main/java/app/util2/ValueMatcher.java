/*
 * Static predicates test a value against operands given as strings: equality, ordering, inclusive
 * range and list membership. Each predicate dispatches on the value's runtime type (String,
 * Double, Integer or Long) and parses the operand into that type; any other type, null included,
 * makes it return false. A String goes through versionCompare when the include flag asks for it,
 * or, for ordering and range checks, when any string has more than two dot-separated parts.
 * Otherwise a String is matched as text or parsed as a double. Operands that don't parse raise
 * NumberFormatException.
 */
package app.util2;

import java.util.List;
import java.util.Objects;

/**
 * 值匹配检验器，用于比较值之间的大小关系
 */
public class ValueMatcher {
    /**
     * not null
     */
    public static boolean notNull(Object value) {
        if(value == null) {
            // 为空则认为不成立
            return false;
        }

        // Any value whose String.valueOf text is empty also counts as null, so "" returns false
        // while "0" or 0 returns true.
        if(String.valueOf(value).isEmpty()) {
            // 空字符串也认为为空
            return false;
        } else {
            return true;
        }
    }

    /**
     * is null
     */
    public static boolean isNull(Object value) {
        if(value == null) {
            // 为空则认为成立
            return true;
        }

        // Exact complement of notNull for every input.
        if(String.valueOf(value).isEmpty()) {
            // 空字符串也认为为空
            return true;
        } else {
            return false;
        }
    }

    /**
     * 版本号的对比
     * @param version1
     * @param version2
     * @return 1 返回1，代表version1> verson2
     *         0 返回0，代表version1 = verson2
     *         -1 返回， 代表 version1 < version2
     */
    public static int versionCompare(String version1, String version2) {
        // Identical strings return 0 before any parsing. Otherwise both must be non-null, and
        // every dot part examined must parse as an int, or NumberFormatException is thrown.
        if(version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = version1Array.length > version2Array.length ? version2Array.length : version1Array.length;
        // diff is assigned inside the loop condition, so when the loop stops it holds the first
        // non-zero part difference, or 0 if all shared parts match. For example, "1.10" vs "1.9"
        // stops at index 1 with diff 1.
        int diff = 0;
        boolean lengthChange = version1Array.length > version2Array.length; // true 代表 version1 的长度大于 version2
        //  = 的情况已经在上面排除，下面只需要考虑>和< 的情况
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // When the shared parts are equal, only the longer array's extra parts decide: any part
        // above 0 makes it larger, and trailing zeros are ignored. So "1.2.0" vs "1.2" gives 0,
        // while "1.2.1" vs "1.2" gives 1.
        if (diff > 0) {
            // 如果version1大于version2
            return 1;
        } else if (diff < 0){
            // 如果version1小于version2
            return -1;
        } else if (lengthChange) {
            // 判断长度
            for (int i = minLen; i < version1Array.length; i++) {
                // 如果长度不一样
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            return 0;
        } else {
            // Also reached when both arrays have the same length: the loop is skipped and 0 is
            // returned, e.g. "1.0" vs "1.00".
            for (int i = minLen; i < version2Array.length; i++) {
                //如果长度不一样
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }

    }

    /**
     * include include 是否开启版本比较
     */
    public static boolean include(Object value, List<String> compareValueList, boolean include) {
        Boolean result = false;
        // With include true, a String matches an entry by versionCompare, so "1.0" matches
        // "1.0.0"; with include false it must equal an entry's text exactly. Integer and Long are
        // matched by their decimal text, so an entry "05" does not match 5.
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            if(include) {
                // 按照版本对比的方式核对是否包含
                for (String version :
                        compareValueList) {
                    if(ValueMatcher.versionCompare(valueStr, version) == 0) {
                        return true;
                    }
                }
            } else {
                return compareValueList.contains(valueStr);
            }


        } else if (value instanceof Double) {
            for (String compareValue :
                    compareValueList) {
                // Double.equals semantics apply: 0.0 and -0.0 differ, NaN equals NaN, and a
                // non-numeric entry throws.
                if (Objects.equals((Double) value, Double.parseDouble(compareValue))){
                    return true;
                }
            }
        } else if (value instanceof Integer) {
            return compareValueList.contains(String.valueOf(value));
        } else if (value instanceof Long) {
            return compareValueList.contains(String.valueOf(value));
        }

        // Also reached for unsupported types and for a version or Double search with no match.
        return result;
    }

    /**
     * notInclude include 是否开启版本比较
     */
    public static boolean notInclude(Object value, List<String> compareValueList, boolean include) {
        // For the four supported types this returns true only when no entry matches, including for
        // an empty list. For any other type, null included, it returns false just as include does,
        // so the two are not opposites there.
        Boolean result = false;
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            if(include) {
                // 按照版本对比的方式核对是否包含
                for (String version :
                        compareValueList) {
                    if(ValueMatcher.versionCompare(valueStr, version) == 0) {
                        return false;
                    }
                }
                return true;
            } else {
                return !compareValueList.contains(valueStr);
            }
        } else if (value instanceof Double) {
            for (String compareValue :
                    compareValueList) {
                if (Objects.equals((Double) value, Double.parseDouble(compareValue))){
                    return false;
                }
            }
            return true;
        } else if (value instanceof Integer) {
            return !compareValueList.contains(String.valueOf(value));
        } else if (value instanceof Long) {
            return !compareValueList.contains(String.valueOf(value));
        }

        return result;
    }

    /**
     * 大于
     */
    public static boolean gt(Object value, String compareValue) {
        Boolean result = false;
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            // Version comparison applies only if either side has three or more dot parts; two-part
            // strings compare as doubles. So "1.10" is less than "1.9" here, while "1.10.0" is
            // greater than "1.9.0".
            boolean enableVerCp = valueStr.split("\\.").length > 2 || compareValue.split("\\.").length > 2;
            if(enableVerCp) {
                int ver = versionCompare(valueStr, compareValue);
                return ver == 1 ? true : false;
            } else {
                Double valDb = Double.parseDouble(valueStr);
                if (valDb > Double.parseDouble(compareValue)) {
                    return true;
                }
            }
        } else if (value instanceof Double) {
            if ((Double) value > Double.parseDouble(compareValue)) {
                return true;
            }
        } else if (value instanceof Integer) {
            // Integer and Long values need an integer operand; "5.0" throws NumberFormatException.
            if ((Integer) value > Integer.parseInt(compareValue)) {
                return true;
            }
        } else if (value instanceof Long) {
            if ((Long) value > Long.parseLong(compareValue)) {
                return true;
            }
        }

        return result;
    }

    /**
     * 大于等于
     */
    public static boolean ge(Object value, String compareValue) {
        Boolean result = false;
        if (value instanceof String) {
            //存在多个. 说明是版本号
            String valueStr = String.valueOf(value);
            boolean enableVerCp = valueStr.split("\\.").length > 2 || compareValue.split("\\.").length > 2;
            if(enableVerCp) {
                int ver = versionCompare(valueStr, compareValue);
                // A result of 1 or 0 passes, so "1.2.0" is ge "1.2" because the trailing zero
                // compares equal.
                return ver == 1 || ver == 0 ? true : false;
            } else {
                Double valDb = Double.parseDouble(valueStr);
                if (valDb >= Double.parseDouble(compareValue)) {
                    return true;
                }
            }
        } else if (value instanceof Double) {
            if ((Double) value >= Double.parseDouble(compareValue)) {
                return true;
            }
        } else if (value instanceof Integer) {
            if ((Integer) value >= Integer.parseInt(compareValue)) {
                return true;
            }
        } else if (value instanceof Long) {
            if ((Long) value >= Long.parseLong(compareValue)) {
                return true;
            }
        }

        return result;
    }

    /**
     * 区间内，包含区间左右值
     */
    public static boolean between(Object value, String left, String right) {
        Boolean result = false;
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            // Version mode is chosen if any of the three strings has more than two dot parts, and
            // then both bounds are compared as versions.
            boolean enableVerCp = valueStr.split("\\.").length > 2 || left.split("\\.").length > 2 || right.split("\\.").length > 2;
            if(enableVerCp) {
                int versionLeft = versionCompare(valueStr, left);
                int versionRight = versionCompare(valueStr, right);
                // Both ends are inclusive. If left is above right nothing passes; e.g. 5 with
                // bounds "9" and "1" returns false.
                if ((versionLeft == 1 || versionLeft == 0)
                        && (versionRight == -1 || versionRight == 0)) {
                    return true;
                }
            } else {
                Double valDb = Double.parseDouble(valueStr);
                if (valDb >= Double.parseDouble(left)
                        && valDb <= Double.parseDouble(right)) {
                    return true;
                }
            }
        } else if (value instanceof Double) {
            if ((Double) value >= Double.parseDouble(left)
                    && (Double) value <= Double.parseDouble(right)) {
                return true;
            }
        } else if (value instanceof Integer) {
            if ((Integer) value >= Integer.parseInt(left)
                    && (Integer) value <= Integer.parseInt(right)) {
                return true;
            }
        } else if (value instanceof Long) {
            if ((Long) value >= Long.parseLong(left)
                    && (Long) value <= Long.parseLong(right)) {
                return true;
            }
        }

        return result;
    }

    /**
     * 小于
     */
    public static boolean lt(Object value, String compareValue) {
        Boolean result = false;
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            boolean enableVerCp = valueStr.split("\\.").length > 2 || compareValue.split("\\.").length > 2;
            if(enableVerCp) {
                int ver = versionCompare(valueStr, compareValue);
                // Mirror of gt: only -1 passes. On the double path, "1.9" lt "1.10" is false
                // because 1.9 is not below 1.1.
                return ver == -1 ? true : false;
            } else {
                Double valDb = Double.parseDouble(valueStr);
                if (valDb < Double.parseDouble(compareValue)) {
                    return true;
                }
            }
        } else if (value instanceof Double) {
            if ((Double) value < Double.parseDouble(compareValue)) {
                return true;
            }
        } else if (value instanceof Integer) {
            if ((Integer) value < Integer.parseInt(compareValue)) {
                return true;
            }
        } else if (value instanceof Long) {
            if ((Long) value < Long.parseLong(compareValue)) {
                return true;
            }
        }

        return result;
    }

    /**
     * 小于等于
     */
    public static boolean le(Object value, String compareValue) {
        Boolean result = false;
        if (value instanceof String) {
            String valueStr = String.valueOf(value);
            boolean enableVerCp = valueStr.split("\\.").length > 2 || compareValue.split("\\.").length > 2;
            if(enableVerCp) {
                int ver = versionCompare(valueStr, compareValue);
                // A result of -1 or 0 passes, the mirror of ge.
                return ver == -1 || ver == 0 ? true : false;
            } else {
                Double valDb = Double.parseDouble(valueStr);
                if (valDb <= Double.parseDouble(compareValue)) {
                    return true;
                }
            }
        } else if (value instanceof Double) {
            if ((Double) value <= Double.parseDouble(compareValue)) {
                return true;
            }
        } else if (value instanceof Integer) {
            if ((Integer) value <= Integer.parseInt(compareValue)) {
                return true;
            }
        } else if (value instanceof Long) {
            if ((Long) value <= Long.parseLong(compareValue)) {
                return true;
            }
        }

        return result;
    }

    /**
     * 等于 include 是否开启版本比较
     */
    public static boolean eq(Object value, String compareValue, boolean include){
        // With include false, a String must equal the operand text exactly, so "1.0" does not
        // equal "1"; with include true, versionCompare makes them equal.
        if (value instanceof String) {
            if(include) {
                // 按照版本对比的方式核对是否等于
               return versionCompare(String.valueOf(value), compareValue) == 0 ? true : false;
            }
            return Objects.equals(String.valueOf(value), compareValue);
        } else if (value instanceof Double) {
            // The parsed operand is boxed and compared with Double.equals, so 2.0 matches both "2"
            // and "2.00".
            return Objects.equals((Double) value, Double.parseDouble(compareValue));
        } else if (value instanceof Integer) {
            return Objects.equals((Integer) value, Integer.parseInt(compareValue));
        } else if (value instanceof Long) {
            return Objects.equals((Long) value, Long.parseLong(compareValue));
        }

        return false;
    }

    /**
     * 不等于 include 是否开启版本比较
     */
    public static boolean ne(Object value, String compareValue, boolean include){
        // Supported types give the exact opposite of eq; unsupported types, null included, return
        // false here too.
        if (value instanceof String) {
            if(include) {
                // 按照版本对比的方式核对是否不等于
                return versionCompare(String.valueOf(value), compareValue) != 0 ? true : false;
            }
            return !Objects.equals(String.valueOf(value), compareValue);
        } else if (value instanceof Double) {
            return !Objects.equals((Double) value, Double.parseDouble(compareValue));
        } else if (value instanceof Integer) {
            return !Objects.equals((Integer) value, Integer.parseInt(compareValue));
        } else if (value instanceof Long) {
            return !Objects.equals((Long) value, Long.parseLong(compareValue));
        }

        return false;
    }
}
