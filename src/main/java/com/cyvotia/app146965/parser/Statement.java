/*
 * Holds one script entry's settings as raw strings, which ScriptExecutor later checks against the
 * enum names and parses. Equality and hash code use only the id, so two entries with the same id
 * are equal whatever else differs.
 */
package com.cyvotia.app146965.parser;

public final class Statement
{
    private String id;

    /**
     * Besides labelling log lines, this text is what gets run as the query or script.
     */
    private String name;

    /**
     * Id of the entry that must pass as a check before this one runs; null means no check.
     */
    private String dependencyId;

    /**
     * Parsed as a long or a boolean according to the return type.
     */
    private String expectedValue;

    private String returnType;

    /**
     * Must equal a Condition constant name exactly, such as "greaterthan".
     */
    private String condition;

    /**
     * An ExecutionMode name; null falls back to select only when the entry is checked as a
     * dependency.
     */
    private String mode;

    /**
     * Stored but never read.
     */
    private String dependentBy;

    /**
     * Read only by the column_exists condition.
     */
    private String columnName;

    /**
     * True marks a check-only entry that is never run directly.
     */
    private boolean dependent = false;

    public final String getDependencyId()
    {
        return dependencyId;
    }

    public final void setDependencyId(String dependencyId)
    {
        this.dependencyId = dependencyId;
    }

    public final String getCondition()
    {
        return condition;
    }

    public final void setCondition(String condition)
    {
        this.condition = condition;
    }

    public final String getExpectedValue()
    {
        return expectedValue;
    }

    public final void setExpectedValue(String expectedValue)
    {
        this.expectedValue = expectedValue;
    }

    public final String getReturnType()
    {
        return returnType;
    }

    public final void setReturnType(String returnType)
    {
        this.returnType = returnType;
    }

    public final String getId()
    {
        return id;
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final String getMode()
    {
        return mode;
    }

    public final void setMode(String mode)
    {
        this.mode = mode;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final boolean isDependent()
    {
        return dependent;
    }

    public final void setDependent(boolean dependent)
    {
        this.dependent = dependent;
    }

    public final void setDependentBy(String dependentBy)
    {
        this.dependentBy = dependentBy;
    }

    public final int hashCode()
    {
        final int prime = 31;
        // With a null id this gives 31 * 1 + 0 = 31.
        int result = 1;
        result =
                prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (getClass() != obj.getClass())
        {
            return false;
        }

        Statement other = (Statement) obj;
        if (id == null)
        {
            if (other.id != null)
            {
                return false;
            }
        } else if (!id.equals(other.id))
        {
            return false;
        }

        return true;
    }

    public final String getColumnName()
    {
        return columnName;
    }

    public final void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }
}
