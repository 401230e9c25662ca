/*
 * Declares an empty class with no fields or methods.
 */
package com.drariren.doctor.adaptor;

public class SFQuestionnaireAdapter {
}
