/*
 * Runs a map of statements keyed by id against a data source that subclasses supply through query,
 * executeUpdate and executeInsert. Statements flagged dependent are never run directly; they serve
 * only as checks for others. Any other statement may name a dependency id. In that case the named
 * statement is validated, run as a query, and its first value is compared with an expected value.
 * The statement itself runs as an update or insert only when that check passes or the dependency
 * cannot be found. The result is the number of statements that ran without throwing.
 */
package com.cyvotia.app146965.parser;

import com.cyvotia.app146965.modules.LogModule;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ScriptExecutor
{
    /**
     * Values of scripts must be Statement objects and keys must be their ids, because dependency
     * ids are looked up in this same map.
     */
    public final int executeScripts(Map scripts)
    {
        // A LinkedHashMap keeps the iteration order of scripts.values(), so statements run in that
        // order; a repeated id keeps its first position but holds the later statement.
        Map capableStatements = new LinkedHashMap();
        Iterator oit = scripts.values().iterator();
        while (oit.hasNext())
        {
            Statement stmt = (Statement) oit.next();
            if (!stmt.isDependent())
            {
                capableStatements.put(stmt.getId(), stmt);
            }
        }

        // An empty scripts map also ends here with 0.
        boolean disjoint = capableStatements.size() <= 0;
        if (disjoint)
        {
            // .. because all statements are dependent
            return 0;
        }

        int numStatementsExecuted = 0;

        Iterator it = capableStatements.values().iterator();
        while (it.hasNext())
        {
            Statement statement = (Statement) it.next();
            boolean dependencySatisfied = true;

            // A null dependency id means the statement runs without any check.
            if (statement.getDependencyId() != null)
            {
                // Look up the statement this one depends on.
                Statement dependentStmt = (Statement) scripts.get(statement.getDependencyId());
                // dependencySatisfied stays true on this branch, so the statement still runs.
                if (dependentStmt == null)
                {
                    LogModule.getLogger().warn(
                        "Statement [" + statement.getName() + "] with ID [" + statement.getId()
                                + "] is said to depend on statement with ID [" + statement.getDependencyId() + "] but the latter could not be found.  "
                                + "The dependency will be ignored.");
                } else
                {
                    // This call sits outside the try below, so an exception from the dependency
                    // query leaves executeScripts instead of being logged for this one statement.
                    dependencySatisfied = checkDependency(dependentStmt);
                }
            }

            if (!dependencySatisfied)
            {
                LogModule.getLogger().info(
                    "Script: [" + statement.getName() + "] will not be executed due to a failed dependency.");
                continue;
            }

            LogModule.getLogger().info("Executing script: [" + statement.getName() + "].");

            try
            {
                // valueOf is exact and case-sensitive; a null or unknown mode name throws, the
                // catch logs it, and the statement is not counted.
                ExecutionMode mode = ExecutionMode.valueOf(statement.getMode());
                if (mode.equals(ExecutionMode.update))
                {
                    executeUpdate(statement.getName());
                } else if (mode.equals(ExecutionMode.insert))
                {
                    executeInsert(statement.getName());
                }

                LogModule.getLogger().info("Script: [" + statement.getName() + "] executed OK.");
                // Counted only after the call returned without throwing.
                numStatementsExecuted++;
            } catch (Exception e)
            {
                LogModule.getLogger().error(
                    "Script error occurred on: " + statement.getName() + ": " + e.getMessage());
            }
        }

        return numStatementsExecuted;

    }

    /**
     * Returns true only when the dependency's query result meets its condition. It checks return
     * type, condition, and then the expected value against the type; a failure at any of these
     * logs an error and returns false without querying. A missing or unknown mode falls back to
     * select.
     */
    private boolean checkDependency(Statement script)
    {

        boolean dependencySatisfied = false;
        // Only a warning: a target not flagged dependent is still checked, and executeScripts also
        // runs it on its own.
        if (!script.isDependent())
        {
            LogModule.getLogger().warn(
                "Dependent script [" + script.getName() + "] with id [" + script.getId()
                        + "] should designate dependent=\"true\" in configuration");
        }

        String expectedValue = script.getExpectedValue();

        // A missing or unknown name is refused here, before valueOf could throw.
        if (script.getReturnType() == null || !isName(ReturnType.values(), script.getReturnType()))
        {
            LogModule.getLogger().error(
                "Dependent script [" + script.getName() + "] with id [" + script.getId()
                        + "] does not designate a valid return type ["
                        + joinEnumNames(ReturnType.values()) + "]. Statement will be ignored.");

            return dependencySatisfied;
        }
        ReturnType rt = ReturnType.valueOf(script.getReturnType());

        if (script.getCondition() == null || !isName(Condition.values(), script.getCondition()))
        {
            LogModule.getLogger().error(
                "Dependent script [" + script.getName() + "] with id [" + script.getId()
                        + "] does not designate a valid condition ["
                        + joinEnumNames(Condition.values()) + "]. Statement will be ignored.");

            return dependencySatisfied;
        }

        Condition condition = Condition.valueOf(script.getCondition());

        try
        {
            // Validates the expected value before any query; a string return type passes this
            // switch unchecked.
            switch (rt)
            {
            case integer:
                // A value that does not parse as a long, such as "ten" or null, throws here and
                // the catch returns false. Only the six comparisons are allowed with integer.
                long num = Long.parseLong(expectedValue);
                switch (condition)
                {
                case equal:
                case greaterthan:
                case greaterthanequal:
                case lessthan:
                case lessthanequal:
                case notequal:
                    break;
                default:
                    LogModule.getLogger().error(
                        "Dependent script [" + script.getName() + "] with id [" + script.getId()
                                + "] does not describe a valid condition ["
                                + condition.name() + "] according to the return type ["
                                + rt.name() + "].  Statement will be ignored.");
                    return dependencySatisfied;
                }

                break;

            case bool:

                // parseBoolean never throws: any text other than "true" in any case, including
                // null or "yes", reads as false. Only exists, equal and column_exists are allowed.
                boolean result = Boolean.parseBoolean(expectedValue);

                switch (condition)
                {
                case exists:
                case equal:
                case column_exists:
                    break;

                default:
                    LogModule.getLogger().error(
                        "Dependent script [" + script.getName() + "] with id [" + script.getId()
                                + "] does not describe a valid condition ["
                                + condition.name() + "] according to the return type ["
                                + rt.name() + "].  Statement will be ignored.");
                    return dependencySatisfied;
                }

                break;
            }
        } catch (Exception e)
        {
            LogModule.getLogger().error(
                "Dependent script [" + script.getName() + "] with id [" + script.getId()
                        + "] does not describe a valid return value [" + expectedValue
                        + "] according to the return type [" + rt.name()
                        + "].  Statement will be ignored.");
            return dependencySatisfied;
        }

        ExecutionMode mode = null;
        // A null mode is not an error; select is used.
        if (script.getMode() == null)
        {
            LogModule.getLogger().warn(
                "Dependent script [" + script.getName() + "] with id [" + script.getId()
                        + "] does not designate a valid mode ["
                        + joinEnumNames(ExecutionMode.values()) + "].  Default mode ["
                        + ExecutionMode.select.name() + "] will be used.");
            mode = ExecutionMode.select;
        } else
        {
            // An unknown mode name gives null.
            mode = isName(ExecutionMode.values(), script.getMode()) ? ExecutionMode.valueOf(script.getMode()) : null;

            if (mode == null)
            {
                LogModule.getLogger().warn(
                    "Invalid statement mode [" + script.getMode()
                            + "] for dependent statement [" + script.getName()
                            + "] with id [" + script.getId() + "].   Default mode ["
                            + ExecutionMode.select.name() + "] will be used.");
                mode = ExecutionMode.select;
            }
        }

        // In update mode a string return type is refused.
        if (mode == ExecutionMode.update)
        {

            switch (rt)
            {
            case bool:
            case integer:
                break;

            default:

                LogModule.getLogger().error(
                    "Dependent script [" + script.getName() + "] with id [" + script.getId()
                            + "] does not designate a valid return type for mode ["
                            + mode.name() + "]. Statement will be ignored.");

                return dependencySatisfied;
            }
        }

        // Run the dependency query and compare its result with the expected value.
        QueryResult queryResult = null;
        try
        {
            switch (mode)
            {

            case select:

                LogModule.getLogger().info(
                    "Executing dependency script [" + script.getName() + "]");

                // The statement's name is the text handed to query, as it is to executeUpdate and
                // executeInsert.
                queryResult = query(script.getName());

                switch (rt)
                {
                case bool:

                    boolean expectedBoolean = Boolean.parseBoolean(expectedValue);

                    switch (condition)
                    {
                    case exists:
                        // Compares whether any row came back; expected "false" is met by an empty
                        // result.
                        dependencySatisfied = queryResult.hasRow() == expectedBoolean;
                        break;
                    case equal:

                        boolean actualBoolean = false;
                        // An empty result reads as false, so expected "false" with the equal
                        // condition is met when no row is returned.
                        if (queryResult.hasRow())
                        {
                            actualBoolean = queryResult.readBoolean();
                        } else
                        {
                            actualBoolean = false;
                        }

                        dependencySatisfied = actualBoolean == expectedBoolean;
                        break;
                    case column_exists:
                        // Looks at the result's column names, so it works even with no rows; the
                        // column name comes from the statement.
                        dependencySatisfied = queryResult.hasColumn(script.getColumnName()) == expectedBoolean;

                    }

                    break;

                case integer:

                    long expectedInteger = Long.parseLong(expectedValue);

                    long actualInteger = 0;

                    // An empty result counts as 0. With expected "0" and lessthanequal, no rows
                    // satisfies the check; with expected "2" and greaterthan, a first value of 5
                    // gives 5 > 2, which is satisfied.
                    if (queryResult.hasRow())
                    {
                        actualInteger = queryResult.readLong();
                    }

                    switch (condition)
                    {

                    case equal:
                        dependencySatisfied = actualInteger == expectedInteger;
                        break;
                    case greaterthan:
                        dependencySatisfied = actualInteger > expectedInteger;
                        break;

                    case greaterthanequal:
                        dependencySatisfied = actualInteger >= expectedInteger;
                        break;

                    case lessthan:
                        dependencySatisfied = actualInteger < expectedInteger;
                        break;

                    case lessthanequal:
                        dependencySatisfied = actualInteger <= expectedInteger;
                        break;

                    case notequal:
                        dependencySatisfied = actualInteger != expectedInteger;
                        break;

                    }
                    break;
                }

                break;

            }

        } finally
        {
            // queryResult is null when query threw; otherwise it is closed even if reading the
            // result throws.
            if (queryResult != null)
            {
                queryResult.close();
            }
        }

        return dependencySatisfied;
    }

    /**
     * Joins constant names with a bare comma for log text; for example, ReturnType gives
     * "string,integer,bool".
     */
    private static String joinEnumNames(Enum[] enums)
    {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < enums.length; i++)
        {
            if (i > 0)
            {
                buffer.append(",");
            }

            buffer.append(enums[i].name());
        }

        return buffer.toString();
    }

    /**
     * Says whether the name is one of the constants, for example "integer" of the return types.
     */
    private static boolean isName(Enum[] enums, String name)
    {
        for (int i = 0; i < enums.length; i++)
        {
            // The match is exact and case-sensitive, so "Integer" is not accepted for integer.
            if (enums[i].name().equals(name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The caller owns the returned result and must close it; checkDependency does so in a finally
     * block.
     */
    public abstract QueryResult query(String select);

    /**
     * Receives the statement's name as the script text; executeScripts logs any exception thrown
     * here.
     */
    public abstract void executeUpdate(String update);

    public abstract void executeInsert(String update);

}
