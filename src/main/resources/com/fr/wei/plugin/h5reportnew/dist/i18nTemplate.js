window.H5I18N = {language: ${language}, props: ${i18n_props}};
